/*
 * Shows the signed-in user's member entries as a list, reading them from the me-info cached in
 * DataManager rather than fetching them. onActivityCreated registers with EventBus and builds the
 * title bar and list, onDestroy unregisters, and onEvent ignores what it receives. GVAdapter turns
 * each MemberBean into a row with a background chosen by community type, a logo loaded by
 * ImageLoader with a gray fallback, and a name followed by a building, floor and room suffix built
 * by setSuffix and getString. An empty member list replaces the list with an empty view whose
 * click leaves the screen.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.utils.ImageLoaderUtil;
import com.obdavex.app.supercommunity.utils.UIHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.TipsDialog;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommunityMeMemberFragment extends BaseFragment {

    private ListView mListView;
    private TextView title_bar_left_txt;
    private TextView title_bar_right_txt;
    private TextView title_bar_title_txt;
    private ImageView title_bar_right_icon_1;
    private TitleCommonLayout title_layout;
    private RelativeLayout title_bar_right_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_community_me_member_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy, so each created fragment registers once and
        // unregisters once.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // getView() only returns the layout after onCreateView has run, which is why this setup
        // starts from onActivityCreated.
        mListView = (ListView) getView().findViewById(R.id.community_me_members_listview);
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();
        title_bar_right_icon_1 = title_layout.getTitle_bar_right_icon_1();
        title_bar_right_layout = title_layout.getTitle_bar_right_layout();

        title_bar_title_txt.setText(R.string.community_me_member_title);
        title_bar_right_icon_1.setImageResource(R.drawable.icon_question_blue);
        title_bar_right_icon_1.setVisibility(View.VISIBLE);
        title_bar_right_layout.setVisibility(View.VISIBLE);

        // Both title controls share one listener, which tells them apart by view id.
        title_bar_left_txt.setOnClickListener(mOnClickListener);
        title_bar_right_icon_1.setOnClickListener(mOnClickListener);
        initListView();
    }

    private void initListView() {

        // When no me-info is cached, no adapter is set and no empty view is shown, so the list
        // stays blank.
        if (DataManager.getInstance().getMeInfo() != null) {
            ArrayList<MeEntityWrapper.DataBean.MemberBean> list =
                    (ArrayList<MeEntityWrapper.DataBean.MemberBean>)
                            DataManager.getInstance().getMeInfo().getData().getMember();

            GVAdapter mGVAdapter = new GVAdapter(list);
            mListView.setAdapter(mGVAdapter);

            // With zero members the list is made invisible and the empty view takes its place;
            // clicking it shows the empty-VIP tip and closes the host activity.
            if (list.size() == 0) {
                showEmptyView(EMPTY_VIP, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToastRes(R.string.community_tips_empty_vip);
                        requireHostActivity().finish();
                    }
                }, null);
                showEmptyViewByNetwork();
                mListView.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The back text closes the host activity; the question-mark icon shows the shared TipsDialog
     * for that activity.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_bar_left_txt:// 返回

                    requireHostActivity().finish();
                    break;
                case R.id.title_bar_right_icon_1:// 问号
                    Log.i("caca", "你点击了问号按钮");
                    TipsDialog mTipsDialog = TipsDialog.getInstanceShare(requireHostActivity());
                    mTipsDialog.show();
                    break;
            }
        }
    };

    /**
     * EventBus 2 finds subscriber methods by the name onEvent; this empty one gives the registered
     * fragment a handler and ignores every EventBusObject.
     */
    public void onEvent(EventBusObject object) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Adapter over the member list it is given; it stores that list, so getCount and getItem
     * follow its current contents, and item ids are just positions.
     */
    class GVAdapter extends BaseAdapter {

        private ArrayList<MeEntityWrapper.DataBean.MemberBean> data;
        int type = 1;

        public GVAdapter(ArrayList<MeEntityWrapper.DataBean.MemberBean> data) {
            this.data = data;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return this.data.get(position);
        }

        @Override
        public int getCount() {
            return this.data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows inflate the item layout once and cache its child views in a ViewHolder set
            // as the tag; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.card_community_me_member_item, null);
                holder.layout = (ViewGroup) convertView.findViewById(R.id.community_me_member_item_layout);
                holder.imgBackground = (ImageView) convertView.findViewById(R.id.community_me_member_item_background);
                holder.img = (ImageView) convertView.findViewById(R.id.community_me_member_item_head_portrait);
                holder.address = (TextView) convertView.findViewById(R.id.community_me_member_item_address);
                holder.name = (TextView) convertView.findViewById(R.id.community_me_member_item_user_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled row first gets the empty head image so the previous row's logo is not
                // shown while the new one loads.
                holder.img.setImageResource(R.drawable.icon_my_head_empty);
            }

            // 样式 1 白色楼宇(默认) ; 2 绿色小区
            int type = 0;
            if (data.size() > position)
                type = data.get(position).getCommunity().getType();
            switch (type) {
                case 1:
                    holder.imgBackground.setBackgroundResource(R.drawable.pic_vip_building);
                    break;
                case 2:
                    holder.imgBackground.setBackgroundResource(R.drawable.pic_vip_village);
                    break;
                default:
                    holder.imgBackground.setBackgroundResource(R.drawable.pic_vip_building);
                    break;
            }

            // An empty or null logo URL shows the gray circle at once; otherwise ImageLoader loads
            // it with the header options, and its failure callback puts the same gray circle in
            // place. holderRef exists because the anonymous listener can only capture a final
            // local.
            String url = data.get(position).getCommunity().getLogoUrl();
            if (TextUtils.isEmpty(url)) {
                holder.img.setImageResource(R.drawable.background_circular_gray);
            } else {
                final ViewHolder holderRef = holder;
                ImageLoader.getInstance().displayImage(url, holder.img, ImageLoaderUtil.getHeaderOptions(),
                        new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                holderRef.img.setImageResource(R.drawable.background_circular_gray);
                            }
                        });
            }

            // Without master info the suffix stays empty and the row shows the bare community
            // name; with it, floor starts as a single space that setSuffix and getString use to
            // tell whether anything has been appended yet.
            MeEntityWrapper.DataBean.MemberBean.MasterInfoBean masterInfoBean = data
                    .get(position).getMasterInfo();
            String floor = "";
            if (masterInfoBean != null) {
                floor = " ";

                // Example: building "3", floor "5", room "502" give " 3", then " 3-5层", then "
                // 3-5层-502号". Empty or "NA" values are skipped, and if all three are skipped the
                // name ends in the lone space.
                floor = setSuffix(floor, masterInfoBean.getLoudong(), "栋");
                floor = setSuffix(floor, masterInfoBean.getFloor(), "层");
                floor = setSuffix(floor, masterInfoBean.getRoom(), "号");
            }

            UIHelper.setText(holder.name, data.get(position).getCommunity()
                    .getName() + floor);
            UIHelper.setText(holder.address, data.get(position)
                    .getCommunity_area().getShortName());

            return convertView;
        }

        // 处理公寓号问题
        private String setSuffix(String floor, String str, String suffix) {
            if (!TextUtils.isEmpty(str) && !str.equals("NA")) {
                String spacing = " ";
                if (suffix == null) {
                    floor = getString(floor, str, spacing);
                } else {
                    // Taking the last character is safe here because the isEmpty check above
                    // guarantees at least one.
                    String lastStr = str
                            .substring(str.length() - 1);
                    if (suffix.equals(lastStr)) {
                        floor = getString(floor, str, spacing);
                    } else {
                        if (spacing.equals(floor)) {
                            floor = floor + str;
                        } else {
                            floor = floor + "-" + str + suffix;
                        }
                    }
                }
            }
            return floor;
        }

        // 拼接 floor
        private String getString(String floor, String str, String spacing) {
            if (spacing.equals(floor)) {
                floor = floor + str;
            } else {
                floor = floor + "-" + str;
            }
            return floor;
        }
    }

    /**
     * Holds a row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        public ViewGroup layout;
        public TextView name;
        public TextView address;
        public ImageView img;
        public ImageView imgBackground;
    }
}
