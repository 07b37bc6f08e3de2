/*
 * Shows community entrance QR codes on two cards above a tappable list of community codes.
 * requestCommunityCodes fetches the list from ApiClient.buildHomeQrCode, and updateCommunityList
 * draws the first entry on both cards and fills the list. A list tap either redraws both cards in
 * place or slides a new card in through switchCodeCard. The code on screen, its name, its image
 * flag and its card colour are kept in PrefsManager under "code", "name", "ispic" and "color";
 * switchCodeCard reads them to repaint the outgoing card and then overwrites them with the
 * incoming one. The list loads once in onCreateView and again each time the fragment is shown, and
 * hiding it drops the window brightness override.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tallalix.zxing.activity.QrCodeEncoder;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CommunityCodeAdapter;
import com.obdavex.app.supercommunity.client.LoginSMSActivity;
import com.obdavex.app.supercommunity.network.ApiClient;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.model.entity.community.CommunityHomeQRCodeEntityWrapper;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.storage.PrefsManager;
import com.obdavex.app.supercommunity.util.DensityUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.ImageOptions;
import com.obdavex.app.supercommunity.util.ViewUtils;
import com.obdavex.app.supercommunity.widget.ForScrollListview;
import com.obdavex.app.supercommunity.widget.dialog.TipsDialog;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.List;

/**
 * Card 1 (entranceCodeLayout1 with its name text and image) shows the outgoing code during a
 * switch and card 2 the incoming one; after a full list load both cards show the same code.
 */
public class CommunityCodeFragment extends BaseFragment {
    private View rootView = null;
    private TitleCommonLayout titleLayout;
    private TextView leftTitleText;
    private ImageView rightTitleIcon;

    private LinearLayout entranceCodeLayout1;
    private TextView communityNameText1;
    private ImageView communityCodeImage1;

    private LinearLayout entranceCodeLayout2;
    private TextView communityNameText2;
    private ImageView communityCodeImage2;

    private ForScrollListview codeListView;

    private CommunityCodeAdapter codeAdapter;

    /**
     * Last non-empty list from requestCommunityCodes, which list taps, requestCommunityInfo and
     * switchCodeCard all index into; it is assigned before updateCommunityList attaches the item
     * listener, so it is set before any tap can reach it.
     */
    List<CommunityHomeQRCodeEntityWrapper.Data> communityList;
    LinearLayout defaultPageLayout;

    ScrollView scrollView;

    /**
     * Set by registerTask and run by onFragmentVisibilityChanged on each show; it stays null until
     * initData runs.
     */
    private Runnable visibleTask;

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions 0, 3, 6 and so on take the lower branch and redraw both cards in place;
            // any other position, such as 4 (4 % 3 = 1), slides a new card in and marks the list
            // not clickable.
            if (0 != position % 3) {
                codeListView.setClickable(false);

                // The list entry is shown at once; requestCommunityInfo then redraws card 2 when
                // the info call returns.
                switchCodeCard(position, communityList.get(position).getQrcode().getContent(), communityList.get(position).getQrcode().isPic);
                requestCommunityInfo(position);

                return;
            } else {
                codeListView.setClickable(true);

            }
            // Both images get this entry's code, and the entry becomes the stored code and name
            // that the next switchCodeCard paints on card 1; the name texts are left as they are.
            boolean ispic = communityList.get(position).getQrcode().isPic;
            showQrCode(ispic, communityList.get(position).getQrcode().getContent());
            PrefsManager.getInstance().putString("code", communityList.get(position).getQrcode().getContent());
            PrefsManager.getInstance().putString("name", communityList.get(position).getCommunityName());

            titleLayout = (TitleCommonLayout) rootView.findViewById(R.id.title_layouts);
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The left title text finishes the whole host activity, not just this fragment;
                // the right icon opens the tips dialog.
                case R.id.title_bar_left_txt:
                    getActivity().finish();
                    break;
                case R.id.title_bar_right_icon_1:
                    TipsDialog.getInstanceShare(getActivity()).show();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_community_code, null);
        // initLocalCommunity must run before initData, because requestCommunityCodes reads
        // "community_id_local"; bindViews must come before adjustQrCodeSize and before any
        // response reaches updateCommunityList, since both write into the bound views.
        initLocalCommunity();
        bindViews(rootView);
        adjustQrCodeSize(communityCodeImage1, communityCodeImage2);
        initData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A two-minute timer with one-second ticks whose callbacks are empty; onPause cancels it.
     */
    CountDownTimer countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
        }
    };

    private void initData() {
        // Task 18 reloads the code list each time the screen becomes visible; the direct call below
        // does the first load.
        registerTask(18, new RecycleRunnable(this) {
            @Override
            public void doRun() {
                requestCommunityCodes(0);
            }

        }, null);
        requestCommunityCodes(0);
    }

    private void adjustQrCodeSize(ImageView communityCodeImage1, ImageView communityCodeImage2) {

        Display display = ((WindowManager) requireHostActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        int width = display.getWidth();
        // The screen width goes through DensityUtils.pxToDp, 120 is taken off, and the result is
        // converted back with dpToPx, so a width that pxToDp reports as 360 gives each image a
        // square side of 240 units.
        int codeSize = DensityUtils.pxToDp(width) - 120;
        ViewGroup.LayoutParams lp = communityCodeImage1.getLayoutParams();
        lp.height = DensityUtils.dpToPx(codeSize);
        lp.width = DensityUtils.dpToPx(codeSize);
        communityCodeImage1.setLayoutParams(lp);
        ViewGroup.LayoutParams lp2 = communityCodeImage2.getLayoutParams();
        lp2.height = DensityUtils.dpToPx(codeSize);
        lp2.width = DensityUtils.dpToPx(codeSize);
        communityCodeImage2.setLayoutParams(lp2);
    }

    /**
     * Only index 0 builds the adapter, attaches the item listener and resets "before_position" and
     * the colour to 0; a call with any other index redraws the cards but keeps the old adapter.
     */
    private void updateCommunityList(List<CommunityHomeQRCodeEntityWrapper.Data> data, int index) {
        // Scrolls back to the top so the redrawn cards are in view.
        scrollView.smoothScrollTo(0, 0);

        PrefsManager.getInstance().putString("code", data.get(0).getQrcode().getContent());
        PrefsManager.getInstance().putString("name", data.get(0).getCommunityName());
        showQrCode(data.get(0).getQrcode().isPic, data.get(0).getQrcode().getContent());
        // The names are read back from PrefsManager right after being written, so both cards show
        // the name of data.get(0).
        communityNameText1.setText(PrefsManager.getInstance().getString("name"));
        communityNameText2.setText(PrefsManager.getInstance().getString("name"));

        if (index == 0) {
            codeAdapter = new CommunityCodeAdapter(this.getContext(), data);
            codeListView.setAdapter(codeAdapter);
            codeListView.setOnItemClickListener(onItemClickListener);
            PrefsManager.getInstance().putInt("before_position", 0);
            //默认切换到黄色
            PrefsManager.getInstance().putInt("color", 0);
        }
    }

    /**
     * The flag is saved under "ispic" so switchCodeCard can redraw this code later: an image URL
     * when true, a bitmap from QrCodeEncoder.createQrCode otherwise.
     */
    private void showQrCode(boolean ispic, String qrcode) {
        PrefsManager.getInstance().putBoolean("ispic", ispic);
        if (ispic) {
            loadQrImage(qrcode, communityCodeImage1);
            loadQrImage(qrcode, communityCodeImage2);
        } else {
            communityCodeImage1.setImageBitmap(QrCodeEncoder.createQrCode(qrcode));
            communityCodeImage2.setImageBitmap(QrCodeEncoder.createQrCode(qrcode));
        }
    }

    /**
     * Seeds "community_id_local" from the SharedPrefs key "KEY_GUIDE_COMMUNITY_LAST_USER" only
     * when no local id is stored, so an id already in PrefsManager wins. When both are missing, -1
     * is written, which requestCommunityCodes sends as an empty community id.
     */
    public void initLocalCommunity() {
        int userLocalCommunityId = SharedPrefs.getInstance().getInt("KEY_GUIDE_COMMUNITY_LAST_USER", -1);
        int localCommunityId = PrefsManager.getInstance().getInt("community_id_local", -1);
        if (localCommunityId == -1) {
            PrefsManager.getInstance().putInt("community_id_local", userLocalCommunityId);
        }
    }

    /**
     * Besides looking up every view the other methods draw into, this wires the left title text
     * and right icon to onClickListener and swaps the right icon for the question image.
     */
    private void bindViews(View rootView) {
        titleLayout = (TitleCommonLayout) ViewUtils.findView(rootView, R.id.title_layouts);
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        rightTitleIcon = titleLayout.getTitle_bar_right_icon_1();
        rightTitleIcon.setImageResource(R.drawable.icon_question_blue);
        scrollView = (ScrollView) ViewUtils.findView(rootView, R.id.scroll);

        entranceCodeLayout1 = (LinearLayout) ViewUtils.findView(rootView, R.id.entrance_code1);
        communityNameText1 = (TextView) ViewUtils.findView(rootView, R.id.entrance_community_name1);
        communityCodeImage1 = (ImageView) ViewUtils.findView(rootView, R.id.entrance_community_code1);

        entranceCodeLayout2 = (LinearLayout) ViewUtils.findView(rootView, R.id.entrance_code2);
        communityNameText2 = (TextView) ViewUtils.findView(rootView, R.id.entrance_community_name2);
        communityCodeImage2 = (ImageView) ViewUtils.findView(rootView, R.id.entrance_community_code2);

        defaultPageLayout = (LinearLayout) rootView.findViewById(R.id.default_page);
        codeListView = (ForScrollListview) ViewUtils.findView(rootView, R.id.community_code_list);

        leftTitleText.setOnClickListener(onClickListener);
        rightTitleIcon.setOnClickListener(onClickListener);
        postStatusBarPadding(titleLayout);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The stored community id is sent as text: 57 becomes "57" and -1 becomes "". With an empty
     * token, the SMS login screen is started and the host activity finished; the request below is
     * issued in both cases.
     */
    public void requestCommunityCodes(int index) {
        String token = UserSession.getInstance().getAccessToken();
        String communityId = "";
        int community = PrefsManager.getInstance().getInt("community_id_local", -1);
        if (-1 != community) {
            communityId = Integer.toString(community);
        }
        if (TextUtils.isEmpty(token)) {
            LoginSMSActivity.start(getContext());
            requireHostActivity().finish();
        }
        ApiClient.getInstance().buildHomeQrCode(
                token, communityId, "",
                new Callback2<CommunityHomeQRCodeEntityWrapper>() {
                    @Override
                    public void onSuccess(CommunityHomeQRCodeEntityWrapper result) {
                        // A null result or a null or empty list leaves the screen as is; failures
                        // are ignored too.
                        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                            communityList = result.getData();
                            // index is passed through so that only the first load (index 0)
                            // rebuilds the adapter.
                            updateCommunityList(communityList, index);

                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                }, this);
    }


    /**
     * Asks buildHomeQrCode about the single community at index in communityList and, on success,
     * slides its first returned code in through switchCodeCard; a null or empty token is sent as
     * an empty string.
     */
    public void requestCommunityInfo(int index) {
        String token = UserSession.getInstance().getAccessToken();
        String tokenOrEmpty = "";
        if (!TextUtils.isEmpty(token)) {
            tokenOrEmpty = token;
        }
        String communityId = communityList.get(index).getCommunityId() + "";

        ApiClient.getInstance().buildHomeQrCode(tokenOrEmpty, communityId, "", new Callback2<CommunityHomeQRCodeEntityWrapper>() {
            @Override
            public void onSuccess(CommunityHomeQRCodeEntityWrapper result) {
                if (result != null) {
                    // result.getData() is not null-checked here; its first entry is the community asked for.
                    switchCodeCard(index, result.getData().get(0).getQrcode().getContent(), result.getData().get(0).getQrcode().isPic);
                }
            }

            @Override
            public void onError(String code, String msg) {
            }
        }, this);
    }

    /**
     * First card 1 is repainted with the colour, code, name and image flag stored for the code on
     * screen. Then the incoming code is stored with colour index % 3 and drawn on card 2, and the
     * two cards slide so that card 2 takes card 1's place.
     */
    private void switchCodeCard(final int index, String qrcode, final boolean ispic) {
        // A stored colour of 0 is yellow, 1 green and 2 blue; any other value leaves card 1's
        // background as it was.
        switch (PrefsManager.getInstance().getInt("color", 0)) {
            case 0:
                entranceCodeLayout1.setBackground(getResources().getDrawable(R.drawable.background_circular_rect_yellow_25));
                break;
            case 1:
                entranceCodeLayout1.setBackground(getResources().getDrawable(R.drawable.background_circular_rect_green_25));
                break;
            case 2:
                entranceCodeLayout1.setBackground(getResources().getDrawable(R.drawable.background_circular_rect_blue_25));
                break;
        }
        // These still hold the previous code, because the incoming values are written only in the
        // switch below.
        String code = PrefsManager.getInstance().getString("code");
        String name = PrefsManager.getInstance().getString("name");
        boolean ispic1 = PrefsManager.getInstance().getBoolean("ispic", false);
        bindCodeEntry(code, communityCodeImage1, communityNameText1, name, ispic1);

        // The incoming colour follows the list position, so positions 1, 4 and 7 are green and 2,
        // 5 and 8 are blue; saving it lets the next swap paint this card's colour onto card 1.
        switch (index % 3) {
            case 0:
                entranceCodeLayout2.setBackground(getResources().getDrawable(R.drawable.background_circular_rect_yellow_25));
                PrefsManager.getInstance().putInt("color", 0);
                PrefsManager.getInstance().putString("code", qrcode);
                PrefsManager.getInstance().putString("name", communityList.get(index).getCommunityName());
                break;
            case 1:
                entranceCodeLayout2.setBackground(getResources().getDrawable(R.drawable.background_circular_rect_green_25));
                PrefsManager.getInstance().putInt("color", 1);
                PrefsManager.getInstance().putString("code", qrcode);
                PrefsManager.getInstance().putString("name", communityList.get(index).getCommunityName());
                break;
            case 2:
                entranceCodeLayout2.setBackground(getResources().getDrawable(R.drawable.background_circular_rect_blue_25));
                PrefsManager.getInstance().putInt("color", 2);
                PrefsManager.getInstance().putString("code", qrcode);
                PrefsManager.getInstance().putString("name", communityList.get(index).getCommunityName());
                break;
        }

        // bindCodeEntry also stores ispic, so the next swap reads this card's image flag when it
        // redraws card 1.
        bindCodeEntry(PrefsManager.getInstance().getString("code"), communityCodeImage2, communityNameText2, PrefsManager.getInstance().getString("name"), ispic);
        // Card 1 moves from its place to 1100 px left while card 2 moves from 1100 px right to its
        // place, both over 500 ms; translationX is in pixels.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(entranceCodeLayout1, "translationX", 0, -1100);
        oa1.setDuration(500);
        oa1.start();

        ObjectAnimator oa2 = ObjectAnimator.ofFloat(entranceCodeLayout2, "translationX", 1100, 0);
        oa2.setDuration(500);
        oa2.start();


    }

    /**
     * When pic is true, content is loaded as an image URL; otherwise it is encoded into a QR
     * bitmap on the device. The flag is saved under "ispic" on every call, so the last call
     * decides what switchCodeCard later reads.
     */
    private void bindCodeEntry(String content, ImageView codeImage, TextView codeName, String name,
                               boolean pic) {
        if (pic) {
            loadQrImage(content, codeImage);
        } else {
            codeImage.setImageBitmap(QrCodeEncoder.createQrCode(content));
        }
        PrefsManager.getInstance().putBoolean("ispic", pic);
        codeName.setText(name);
    }

    private void loadQrImage(String imageUrl, final ImageView mImage) {
        // A null view or an empty URL is skipped and the previous image stays; the URL passes
        // through SystemUtil.toAbsoluteUrl before ImageLoader fetches it.
        if (mImage != null && !TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(SystemUtil.toAbsoluteUrl(imageUrl),
                    mImage, ImageOptions.getDefault(), new QrImageLoadingListener(this, mImage));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * brightness is multiplied by about 1/255, so 255 gives 1.0 and 128 about 0.5. The -1 passed
     * on hide gives a negative value, which the platform reads as no override, so the window
     * returns to the user's preferred brightness.
     */
    private void setWindowBrightness(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Apply the specified brightness.
        lp.screenBrightness = Float.valueOf(brightness) * 0.003921569F;
        // Set the window brightness.
        window.setAttributes(lp);
    }

    /**
     * Keeps the task to run each time this screen becomes visible; the id and argument only name it.
     */
    void registerTask(int id, Runnable task, Object arg) {
        visibleTask = task;
    }

    @Override
    public void onFragmentVisibilityChanged(boolean visibled) {
        super.onFragmentVisibilityChanged(visibled);
        // On each show, the registered task reloads the code list; on hide, the brightness
        // override is dropped.
        if (visibled && visibleTask != null) {
            visibleTask.run();
        }
        if (!visibled) {
            setWindowBrightness(requireHostActivity(), -1);
        }
    }

}
