/*
 * Shows a full-screen share popup with a five-column grid of platforms and carries out the chosen
 * share through the UMeng social SDK. showPopwindow stores the activity and listeners in the
 * lazily created single instance, builds the grid and shows the window. A grid tap calls
 * directShare, which dismisses the window and routes through prepareShareInfo to onShareWeb or
 * onShareImage. Platform shares first check that the target app is installed, then report state to
 * the H5 listener through ToH5Function, and mUmShareListener later reports start, success, error
 * or cancel to that same listener. Because the fields are overwritten on each call, the most
 * recent showPopwindow decides which activity and H5 listener are used.
 */
package com.example.umshare.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.example.umshare.R;
import com.example.umshare.bean.ShareWebBean;
import com.example.umshare.toH5.OnShareH5Listener;
import com.example.umshare.toH5.ToH5Function;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareMenu {

    /**
     * Created by the first getInstance call and reused by every later call; its fields are
     * replaced each time showPopwindow runs.
     */
    private static ShareMenu INSTANCE;

    /**
     * Activity of the latest showPopwindow call, used for images, toasts, the clipboard and the
     * install check; the share methods do nothing while it is null.
     */
    private Activity mCurrentActivity;
    private SimpleAdapter mSimpleAdapter;


    /**
     * Rows for the grid adapter, one map per platform with keys image and text; recreated in
     * showPopwindow before initShareWindow appends to it.
     */
    private List<Map<String, Object>> mDataList;
    private View mRootView;
    private GridView mGridView;
    private View mShareLayout;
    /**
     * Static listener set by the latest showPopwindow; directShare hands it to prepareShareInfo,
     * which passes it on to the share methods.
     */
    static OnShareListener sOnShareListener;


    /**
     * H5 listener of the latest showPopwindow. Every ToH5Function report goes to it, including
     * those from mUmShareListener, which read the field at callback time, so a later popup also
     * receives the callbacks of an earlier share.
     */
    private OnShareH5Listener mOnH5ListenerCurrent = null;

    private ShareMenu() {


    }

    /**
     * Lazily creates the single instance on first use and returns that same instance afterwards.
     */
    public static ShareMenu getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ShareMenu();
        }
        return INSTANCE;
    }


    /**
     * 根据上下文、分享的内容和上下文、分享的事件和动画，弹出平台栏显示
     *
     * @param activity
     * @param bean
     * @param listener
     * @param h5Listener
     * @return
     */
    public PopupWindow showPopwindow(Activity activity, ShareWebBean bean, OnShareListener listener, OnShareH5Listener h5Listener) {
        // These must be stored before the grid is built, because directShare and the share methods
        // read them from fields when an item is tapped rather than taking them as arguments.
        this.mCurrentActivity = activity;
        this.sOnShareListener = listener;
        this.mOnH5ListenerCurrent = h5Listener;
        // The first child of the activity's content frame serves only as the anchor for
        // showAtLocation in initPopStyle.
        View parentView = ((ViewGroup) (activity.findViewById(android.R.id.content))).getChildAt(0);
        View view = View.inflate(activity, R.layout.umeng_socialize_share_popup_layout, null);
        //1 . 初始化View位置
        initView(view);
        // 2.设置popupwindow宽高
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The window is sized to the full display width and height in pixels, so the inflated
        // layout covers the whole screen.
        final PopupWindow window = new PopupWindow(view, screenWidth, screenHeight);

        // 3.设置popupwindow触摸事件
        window.setOutsideTouchable(false);
        // With clipping disabled the window may extend past the screen bounds, which together with
        // fitPopupWindowOverStatusBar lets it reach over the status bar.
        window.setClippingEnabled(false);

        final PopupWindow finalWindow = window;
        fitPopupWindowOverStatusBar(true, window);
        // 4.设置分享平台容器的点击事件

        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the popup's root view closes the window without sharing; grid items get
                // their own click handling in initGridView.
                finalWindow.dismiss();
            }
        });


        // A fresh list on each call keeps repeated popups from piling up duplicate rows, since
        // initShareWindow only appends.
        mDataList = new ArrayList<Map<String, Object>>();

        // 5.为窗口添加数据
        int channelFlag = bean.getChannelFlag();
        // channelFlag is passed in, but initShareWindow adds all five platforms whatever its
        // value.
        initShareWindow(channelFlag);

        // 6.初始化网格视图
        initGridView(activity, bean, window, sOnShareListener);


        //7.初始化popWindow的风格
        initPopStyle(window, parentView);
        // The returned window is already showing, so callers can dismiss it themselves.
        return window;
    }

    /**
     * 初始化popWindow的风格
     *
     * @param window
     * @param parentView
     */
    private void initPopStyle(final PopupWindow window, View parentView) {
        // ARGB 0x30000000 is black with alpha 0x30 of 0xFF, about 19% opacity, which dims what
        // lies behind the popup.
        ColorDrawable cd = new ColorDrawable(0x30000000);
        window.setBackgroundDrawable(cd);
        // Shows the window at the bottom, centered horizontally, with zero offsets, in the window
        // that parentView belongs to.
        window.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * On API 21 and above, writes the PopupWindow field mLayoutInScreen through reflection, so the
     * popup is laid out against the full screen when needFullScreen is true; below 21 nothing
     * happens.
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen, PopupWindow popupWindow) {
        if (Build.VERSION.SDK_INT >= 21) {
            Field field = null;
            try {
                field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(popupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                // A missing field or blocked access is only printed; the popup still shows, just
                // without the layout-in-screen flag.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds mDataList to the grid through a SimpleAdapter and makes a tap share the tapped
     * platform; mGridView must already be set by initView.
     */
    private void initGridView(Activity activity, final ShareWebBean webBean, final PopupWindow window, OnShareListener onShareListener) {
        //初始化适配器
        String[] from = {"image", "text"};
        // Each row's image value goes to the share_image view and its text value to share_text,
        // matching the keys written in initShareWindow.
        int[] to = {R.id.share_image, R.id.share_text};
        mSimpleAdapter = new SimpleAdapter(activity,
                mDataList,
                R.layout.umeng_socialize_share_activity_item,
                from,
                to);
        mGridView.setAdapter(mSimpleAdapter);
        // Five columns match the five entries, so all platforms sit in one row.
        mGridView.setNumColumns(5);
        //点击事件
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the share type, which holds because rows
                // are added in Config array order; for example position 3 is the 新浪微博 entry and
                // equals SHARE_TYPE_SINA.
                directShare(window, position, webBean);
            }
        });
    }

    /**
     * Appends one row per Config.icon entry to mDataList and returns that same list; mDataList
     * must be created before this is called.
     */
    public List<Map<String, Object>> initShareWindow(int channelFlag) {
        // 所有渠道都展示全部分享平台
        for (int i = 0; i < Config.icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // icon and iconName are read with the same index, so both arrays must keep the same
            // length and order.
            map.put("image", Config.icon[i]);
            map.put("text", Config.iconName[i]);
            mDataList.add(map);
        }
        return mDataList;
    }

    /**
     * Looks up the grid, root and share layout views in the inflated popup; this must run before
     * the root click listener and initGridView use them.
     */
    private void initView(View view) {
        mGridView = (GridView) view.findViewById(R.id.share_grid_view);
        mRootView = view.findViewById(R.id.share_root_view);
        mShareLayout = view.findViewById(R.id.share_layout);
    }

    /**
     * 关闭弹窗后直接分享
     */
    public void directShare(PopupWindow window, int shareType, ShareWebBean bean) {
        // With a null window nothing happens, not even the share; otherwise the popup closes first
        // and then the share starts.
        if (window != null) {
            window.dismiss();
            prepareShareInfo(shareType, bean, sOnShareListener);
        }
    }

    private void prepareShareInfo(int shareType, ShareWebBean bean, OnShareListener listener) {

        // The image is built from imgUrl in every branch, where it serves as the shared picture or
        // as the link thumbnail.
        UMImage image = new UMImage(mCurrentActivity, bean.getImgUrl());
        // Copy with a link is handled in onShareWeb; copy without a link reaches onShareImage with
        // the empty URL and only shows the nothing-to-copy toast.
        if (TextUtils.isEmpty(bean.getWebUrl())) {
            /**
             * 如果web_url属性为空,则分享的是单一的一张图片
             */
            onShareImage(shareType, image, bean.getChannelFlag(), bean.getWebUrl(), listener);
        } else {
            /**
             * 如果web_url属性不为空,则分享的是一个链接
             */
            if (shareType == 3) {
                /**
                 * 新浪微博单独处理，把内容和链接拼成文字
                 */
                onShareImage(shareType, image, bean.getChannelFlag(), weiboFuntion(bean.getContent(), bean.getWebUrl()), listener);
            } else {
                /**
                 * 对于其他分享平台，使用UMWeb来分享链接
                 */
                UMWeb web = new UMWeb(bean.getWebUrl());
                // Title, thumbnail and description fill the link card; onShareWeb may still change
                // the title or description for particular channels.
                web.setTitle(bean.getTitle());
                web.setThumb(image);
                web.setDescription(bean.getContent());
                onShareWeb(shareType, web, bean, listener);
            }
        }
    }

    /**
     * 微博分享的文字限制
     *
     * @param tip
     * @param weburl
     * @return
     */
    private String weiboFuntion(String tip, String weburl) {
        // Prefixes up to 19 characters of tip to the URL. For example, a 25-character tip is cut
        // to its first 19 characters followed by the URL, a 20-character tip is kept whole, and an
        // empty or null tip returns the URL alone.
        if (!TextUtils.isEmpty(tip)) {
            if (tip.length() > 20) {
                tip = tip.substring(0, 19);
                weburl = tip + weburl;
            } else {
                weburl = tip + weburl;
            }
        }
        return weburl;
    }

    /**
     * 对于链接分享形式的，首先判断对应应用是否安装，再进行分享和上报
     *
     * @param shareType
     * @param image
     * @param bean
     * @param listener
     */
    private void onShareWeb(int shareType, UMWeb image, ShareWebBean bean, OnShareListener listener) {


        // With no stored activity the method returns without sharing or reporting to H5.
        if (mCurrentActivity != null) {
            //进行分享的各类判断
            ShareAction shareAction = new ShareAction(mCurrentActivity);
            // A platform branch whose app is missing returns early, after
            // judgeInstallApplicationFunc has shown its toast, so neither the H5 state report nor
            // share() runs for it.
            switch (shareType) {
                case Config.SHARE_TYPE_WX:
                    /**
                     * 判断整个过程是否完全通过，才进行同道上报
                     */
                    if (judgeInstallApplicationFunc(SHARE_MEDIA.WEIXIN, Config.SHARE_TYPE_WX)) {
                        //分享到微信好友
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(image);
                        Log.e("cy--180", "--描述：" + image.getDescription());
                    } else {
                        /**
                         * 如果没有安装微信，则返回
                         */
                        return;
                    }
                    break;
                case Config.SHARE_TYPE_WX_CIRCLE:
                    /**
                     * 判断整个过程是否完全通过，才进行同道上报
                     */
                    if (judgeInstallApplicationFunc(SHARE_MEDIA.WEIXIN_CIRCLE, Config.SHARE_TYPE_WX_CIRCLE)) {
                        // Channel flag 2 replaces the card title with the separate WeChat title
                        // for Moments only; the friend share keeps the regular title.
                        if (bean.getChannelFlag() == 2) {
                            /**
                             * 处于渠道2的，需要在朋友圈中增加标题，所以需要单一设置
                             */
                            image.setTitle(bean.getWechatTitle());
                        }
                        //分享到微信好友朋友圈
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(image);

                    } else {
                        /**
                         * 如果没有安装微信，则返回
                         */
                        return;
                    }
                    break;
                case Config.SHARE_TYPE_QQ:
                    /**
                     * 判断整个过程是否完全通过，才进行同道上报
                     */
                    if (judgeInstallApplicationFunc(SHARE_MEDIA.QQ, Config.SHARE_TYPE_QQ)) {
                        shareAction.setPlatform(SHARE_MEDIA.QQ).
                                withMedia(image);

                    } else {
                        /**
                         * 如果没有安装QQ，则返回
                         */
                        return;
                    }
                    break;
                case Config.SHARE_TYPE_SINA:
                    /**
                     * 判断整个过程是否完全通过，才进行同道上报
                     */
                    if (judgeInstallApplicationFunc(SHARE_MEDIA.SINA, Config.SHARE_TYPE_SINA)) {
                        /**
                         * 为了兼容新浪分享的文字限制，在渠道1下改为文字加图片分享
                         */
                        if (bean.getChannelFlag() == 1) {
                            // For example, with 30 characters of content the text becomes its
                            // first 19 characters plus the URL, and the card description is cut to
                            // those 19 as well; content of 20 characters or fewer is used whole.
                            String shareContent = bean.getContent() + bean.getWebUrl();
                            if (bean.getContent().length() > 20) {
                                String subContent = bean.getContent().substring(0, 19);
                                shareContent = subContent + bean.getWebUrl();
                                image.setDescription(subContent);
                            }
                            // The launcher icon is the fallback thumbnail; it is replaced by the
                            // bean image when imgUrl is not empty.
                            UMImage thumbImage = new UMImage(mCurrentActivity, R.mipmap.ic_launcher);
                            /**
                             *分享的链接的图标
                             */
                            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                                thumbImage = new UMImage(mCurrentActivity, bean.getImgUrl());
                            }
                            shareAction
                                    .setPlatform(SHARE_MEDIA.SINA)
                                    .withText(shareContent)
                                    .withMedia(thumbImage);
                        } else {
                            // Other channel flags share the full link card on Weibo, the same way
                            // as on the other platforms.
                            shareAction
                                    .setPlatform(SHARE_MEDIA.SINA)
                                    .withMedia(image);
                        }
                    } else {
                        /**
                         * 如果没有安装微博，则返回
                         */
                        return;
                    }
                    break;
                // Copy never sets a platform, so share() is skipped below for it.
                case Config.SHARE_TYPE_COPY:
                    // Copies the link as plain text and shows a toast for either outcome; no share
                    // action is started.
                    if (!TextUtils.isEmpty(bean.getWebUrl())) {
                        ClipboardManager cm = (ClipboardManager) mCurrentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText(bean.getWebUrl());
                        Toast.makeText(mCurrentActivity, "复制成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mCurrentActivity, "无链接可复制", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

            // Runs for every type that did not return early, copy included, and passes the share
            // content as the text.
            ToH5Function.giveH5StateFunc(shareType, bean.getContent(), mOnH5ListenerCurrent);
            //进行分享回调
            if (shareType != Config.SHARE_TYPE_COPY) {
                shareAction.setCallback(mUmShareListener).share();
            }
        }
    }

    /**
     * 对于图片分享形式的，首先判断对应应用是否安装，再进行分享和上报
     *
     * @param shareType
     * @param image
     * @param channelFlag
     * @param webUrl
     * @param listener
     */
    private void onShareImage(int shareType, UMImage image, int channelFlag, String webUrl, OnShareListener listener) {
        // Follows the same flow as onShareWeb but shares a single image; webUrl here holds either
        // the empty link or, for Weibo, the text built by weiboFuntion.
        if (mCurrentActivity != null) {
            //进行分享的各类判断
            ShareAction shareAction = new ShareAction(mCurrentActivity);
            switch (shareType) {
                case Config.SHARE_TYPE_WX:
                    /**
                     * 判断整个过程是否完全通过，才进行同道上报
                     */
                    if (judgeInstallApplicationFunc(SHARE_MEDIA.WEIXIN, Config.SHARE_TYPE_WX)) {
                        //分享到微信好友
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN).
                                withMedia(image);
                    } else {
                        /**
                         * 如果没有安装微信，则返回
                         */
                        return;
                    }
                    break;
                case Config.SHARE_TYPE_WX_CIRCLE:
                    /**
                     * 判断整个过程是否完全通过，才进行同道上报
                     */
                    if (judgeInstallApplicationFunc(SHARE_MEDIA.WEIXIN_CIRCLE, Config.SHARE_TYPE_WX_CIRCLE)) {
                        //分享到微信好友朋友圈
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(image);

                    } else {
                        /**
                         * 如果没有安装微信，则返回
                         */
                        return;
                    }
                    break;
                case Config.SHARE_TYPE_QQ:
                    /**
                     * 判断整个过程是否完全通过，才进行同道上报
                     */
                    if (judgeInstallApplicationFunc(SHARE_MEDIA.QQ, Config.SHARE_TYPE_QQ)) {
                        shareAction.setPlatform(SHARE_MEDIA.QQ).
                                withMedia(image);

                    } else {
                        /**
                         * 如果没有安装QQ，则返回
                         */
                        return;
                    }
                    break;
                case Config.SHARE_TYPE_SINA:
                    /**
                     * 判断整个过程是否完全通过，才进行同道上报
                     */
                    if (judgeInstallApplicationFunc(SHARE_MEDIA.SINA, Config.SHARE_TYPE_SINA)) {
                        // Weibo is the only platform on this path that also gets text: webUrl,
                        // which carries the weiboFuntion text when a link exists.
                        shareAction
                                .setPlatform(SHARE_MEDIA.SINA)
                                .withMedia(image)
                                .withText(webUrl);//微博参数
                    } else {
                        /**
                         * 如果没有安装微博，则返回
                         */
                        return;
                    }
                    break;
                case Config.SHARE_TYPE_COPY:
                    // Coming from prepareShareInfo, copy arrives here only when the link is empty,
                    // so this path shows the nothing-to-copy toast.
                    if (!TextUtils.isEmpty(webUrl)) {
                        ClipboardManager cm = (ClipboardManager) mCurrentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText(webUrl);
                        Toast.makeText(mCurrentActivity, "复制成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mCurrentActivity, "无链接可复制", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

            // Unlike onShareWeb, the H5 state report here carries webUrl rather than the share
            // content.
            ToH5Function.giveH5StateFunc(shareType, webUrl, mOnH5ListenerCurrent);
            //进行分享回调
            if (shareType != Config.SHARE_TYPE_COPY) {
                shareAction.setCallback(mUmShareListener).share();
            }
        }
    }

    /**
     * 判断对应的分享应用是否安装，未安装时提示
     */
    private boolean judgeInstallApplicationFunc(SHARE_MEDIA share_media, int shareType) {

        // Returns true when the app for share_media is installed; otherwise it shows a toast
        // naming the app chosen by shareType and returns false. Both WeChat types share one
        // message, and any other type gets the generic text.
        boolean status = true;
        /**
         * 第一步：判断整个渠道是否安装
         */
        if (UMShareAPI.get(mCurrentActivity).isInstall(mCurrentActivity, share_media) == false) {
            String notice = "未安装应用";
            if (shareType == Config.SHARE_TYPE_WX || shareType == Config.SHARE_TYPE_WX_CIRCLE) {
                notice = "未安装微信";
            } else if (shareType == Config.SHARE_TYPE_QQ) {
                notice = "未安装QQ";
            } else if (shareType == Config.SHARE_TYPE_SINA) {
                notice = "未安装微博";
            }
            status = false;
            Toast.makeText(mCurrentActivity, notice, Toast.LENGTH_SHORT).show();
        }
        return status;
    }


    /**
     * 分享回调函数
     */
    private UMShareListener mUmShareListener = new UMShareListener() {
        // SDK callbacks forward the platform name to the H5 listener that is current when the
        // callback fires: start goes through giveSGChannelFunc, and success, error or cancel go
        // through giveH5ChannelFunc with a status word and a reason.
        @Override
        public void onStart(SHARE_MEDIA platform) {

            Log.e("cy,um", "start" + platform);
            /**
             * 分享操作开始后，调用onStart()方法将分享渠道给H5
             */
            ToH5Function.giveSGChannelFunc(platform.toString(), mOnH5ListenerCurrent);

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.e("cy,um", "成功" + platform);
            // Success sends the literal string null as the reason, not a null reference.
            ToH5Function.giveH5ChannelFunc(platform.toString(), "success", "null", mOnH5ListenerCurrent);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("cy,um", "失败" + platform);

            // The error text is split on the full-width colon and its last piece becomes the
            // reason; for example, a message whose final full-width colon is followed by a detail
            // reports just that detail. Without that colon, the whole toString is used.
            String[] shareErrorStr = t.toString().split("：");
            String shareErrorReason = "分享失败";
            // The length check covers a split that yields no pieces, such as a string made only of
            // colons, in which case the default reason stays.
            if (shareErrorStr.length > 0) {
                if (!TextUtils.isEmpty(shareErrorStr[shareErrorStr.length - 1])) {
                    shareErrorReason = shareErrorStr[shareErrorStr.length - 1];
                }
            }
            // Errors are reported with the status click, while success and cancel use their own
            // status words.
            ToH5Function.giveH5ChannelFunc(platform.toString(), "click", shareErrorReason, mOnH5ListenerCurrent);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Log.e("eeeeeeeeeeeeee", " onCancel");
            Log.e("cy,um", "分享取消了" + platform);
            // Cancel is reported with the status cancel and the literal string null as the reason.
            ToH5Function.giveH5ChannelFunc(platform.toString(), "cancel", "null", mOnH5ListenerCurrent);

        }
    };

}
