/*
 * Shows a full-screen PopupWindow over an activity's content, built from an inflated layout whose
 * views are cached in static fields. show binds the views, measures the screen, stores the
 * activity and URLs, then opens the window and wires its listeners. The listener classes read the
 * same static activity and link URL when tapped. With both URLs present, the image URL is loaded
 * into a button that opens the link; otherwise a corner layout with a default image is shown.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.widget.CornerLayout;

public class AdPopup {

    /**
     * Shared by every show call and by the listener classes. Each call overwrites these fields, so
     * listeners from an older window act on the latest activity and link.
     */
    public static Activity activity;
    public static RelativeLayout adLayout;
    public static ImageView adImage;
    public static TextView adTitle;
    public static TextView adContent;
    public static ImageView closeButton;
    public static LinearLayout adClickArea;
    public static CornerLayout cornerLayout;
    public static int screenWidth;
    public static int screenHeight;
    public static int adWidth;
    public static View.OnClickListener popupClickListener;
    public static TextView integarButton;
    public static ImageView adButton;
    public static String imageUrl="";
    public static String linkUrl="";

    public static void show(final Activity activity, String imageUrl, String linkUrl) {
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        View rootView = viewGroup.getChildAt(0);
        View contentView = View.inflate(activity, R.layout.dialog_integar_layout, null);
        bindViews(contentView);
        updateScreenSize(activity);

        // Must be stored before showPopup, because updateAdView reads the activity and both URLs
        // from these fields.
        AdPopup.activity=activity;
        AdPopup.imageUrl=imageUrl;
        AdPopup.linkUrl=linkUrl;
        showPopup(rootView, contentView);

        // popupClickListener is only created inside showPopup, so these lines must follow it. Taps
        // on the first two views reach IntegarClickListener but have no effect, because it acts
        // only on the show_integar_btn id.
        adLayout.setOnClickListener(popupClickListener);
        adContent.setOnClickListener(popupClickListener);
        integarButton.setOnClickListener(popupClickListener);

    }

    /**
     * bindViews and updateScreenSize must run first: the window is sized from screenWidth and
     * screenHeight, and closeButton, adClickArea and adButton are wired here. The window is
     * focusable, ignores outside touches and sits over a translucent black background.
     */
    private static void showPopup(View rootView, View contentView) {
        final PopupWindow window = new PopupWindow(contentView, screenWidth, screenHeight);
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(0x30000000));
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        closeButton.setOnClickListener(new StopAdDismissListener(window));
        adClickArea.setOnClickListener(new OtherClickDismissListener(window));
        adButton.setOnClickListener(new ServiceWebClickListener(window));
        popupClickListener = new IntegarClickListener(window);

        updateAdView();

    }

    /**
     * Both URLs are needed to show the ad. If either is empty, the corner layout with adImage is
     * shown and adButton is hidden; otherwise the reverse, with imageUrl loaded into adButton.
     * Both paths use the gray placeholder and the head drawable on error.
     */
    private static void updateAdView(){
        if(TextUtils.isEmpty(imageUrl)||TextUtils.isEmpty(linkUrl)){
            cornerLayout.setVisibility(View.VISIBLE);
            adButton.setVisibility(View.GONE);
            Glide.with(activity)
                    .load("")
                    .apply(new RequestOptions()
                            .placeholder(R.color.color_gray_77)
                            .error(R.drawable.ic_integat_head))
                    .into(adImage);
        }else {
            cornerLayout.setVisibility(View.GONE);
            adButton.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                    .placeholder(R.color.color_gray_77)
                    .error(R.drawable.ic_integat_head))
                    .into(adButton);
        }
    }

    public static void updateScreenSize(Activity activity) {
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        adWidth=screenWidth-DisplayUtils.dp2px(60.0f);
    }

    public static void bindViews(View contentView) {
        adLayout = contentView.findViewById(R.id.ad_pic_and_txt);
        adImage = contentView.findViewById(R.id.image_ad);
        adTitle = contentView.findViewById(R.id.text_ad_title);
        adContent = contentView.findViewById(R.id.text_ad_content);
        closeButton = contentView.findViewById(R.id.stop_ad_page);
        adClickArea = contentView.findViewById(R.id.ad_other_click);
        cornerLayout=contentView.findViewById(R.id.corer_layout);
        integarButton=contentView.findViewById(R.id.show_integar_btn);
        adButton=contentView.findViewById(R.id.ad_btn);
    }

}
