/*
 * Builds the title bar entirely in code: a vertical layout holding a 48dp relative bar and a
 * one-pixel line below it. The left and right groups pin to the bar's sides, the title centres on
 * the whole bar, and the search box spans the space between the two groups using ids made at run
 * time. Most parts also carry resource ids, so screens can find them with findViewById as well as
 * through the getters. Both right icons, the search box and its cancel icon start gone, and no
 * text is set on any label.
 */
package com.obdavex.app.supercommunity.widget.title;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdavex.app.supercommunity.R;

/**
 * The common title bar: a back text on the left, the title in the middle, a text and two icons
 * on the right, a search box that replaces the title when shown, and a separating line at the
 * bottom. Screens look its parts up through the getters and by their ids.
 */
public class TitleCommonLayout extends LinearLayout {
    /**
     * Each view is made once by initView, which every constructor runs, so none of these is null
     * after construction and each getter always returns the same object.
     */
    private RelativeLayout title_bar_layout;
    private RelativeLayout title_bar_left_layout;
    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private RelativeLayout title_bar_right_layout;
    private TextView title_bar_right_txt;
    private ImageView title_bar_right_icon_1;
    private ImageView title_bar_right_icon_2;
    private LinearLayout title_bar_content_edit_layout;
    private ImageView title_bar_edit_icon;
    private EditText title_bar_edit;
    private ImageView title_bar_edit_cancel;
    private View title_bar_separate_line;

    public TitleCommonLayout(Context context) {
        super(context);
        initView(context);
    }

    public TitleCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleCommonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The cast truncates: 15.5px becomes 15.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);

        title_bar_layout = new RelativeLayout(context);
        title_bar_layout.setId(R.id.title_bar_layout);
        // A fixed height of 48dp; children that match the parent's height take this height.
        addView(title_bar_layout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        // Left: the back text, which goes back until a screen sets its own listener.
        title_bar_left_layout = new RelativeLayout(context);
        // This group has no resource id, but the search box's RIGHT_OF rule needs one, so an id is
        // generated at run time.
        title_bar_left_layout.setId(generateViewId());
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        title_bar_layout.addView(title_bar_left_layout, leftParams);
        title_bar_left_txt = new TextView(context);
        title_bar_left_txt.setId(R.id.title_bar_left_txt);
        title_bar_left_txt.setGravity(Gravity.CENTER_VERTICAL);
        title_bar_left_txt.setMinWidth(dp(48));
        title_bar_left_txt.setPadding(dp(15), 0, dp(10), 0);
        title_bar_left_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The back icon is set through TitleHelper, the same call that TitleBarStyler.setBackIcon
        // makes, so a screen can swap it later the same way.
        TitleHelper.setLeftIcon(context, title_bar_left_txt, R.drawable.lib_pub_ic_title_back);
        title_bar_left_txt.setTextColor(Color.BLACK);
        // Any later setOnClickListener call on the left text replaces this listener, since a view
        // keeps only one click listener.
        title_bar_left_txt.setOnClickListener(new TitleBackClickListener(this));
        title_bar_left_layout.addView(title_bar_left_txt, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Right: a text and two icons, icon 1 at the far right.
        title_bar_right_layout = new RelativeLayout(context);
        // Generated for the search box's LEFT_OF rule, like the left group's id.
        title_bar_right_layout.setId(generateViewId());
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        title_bar_layout.addView(title_bar_right_layout, rightParams);
        // From right to left, the chain is icon 1 pinned to the right edge, then icon 2 LEFT_OF
        // icon 1, then the text LEFT_OF icon 2.
        title_bar_right_icon_1 = new ImageView(context);
        title_bar_right_icon_1.setId(R.id.title_bar_right_icon_1);
        // Icon 1 is 49dp wide with 15dp right padding and icon 2 is 39dp wide with 5dp, so both
        // leave the same 24dp for the image: 49 - 10 - 15 and 39 - 10 - 5.
        title_bar_right_icon_1.setPadding(dp(10), dp(12), dp(15), dp(12));
        // Gone until a screen shows it; no image is set here.
        title_bar_right_icon_1.setVisibility(GONE);
        RelativeLayout.LayoutParams icon1Params = new RelativeLayout.LayoutParams(dp(49),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        icon1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        title_bar_right_layout.addView(title_bar_right_icon_1, icon1Params);
        title_bar_right_icon_2 = new ImageView(context);
        title_bar_right_icon_2.setId(R.id.title_bar_right_icon_2);
        title_bar_right_icon_2.setPadding(dp(10), dp(12), dp(5), dp(12));
        title_bar_right_icon_2.setVisibility(GONE);
        RelativeLayout.LayoutParams icon2Params = new RelativeLayout.LayoutParams(dp(39),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        icon2Params.addRule(RelativeLayout.LEFT_OF, R.id.title_bar_right_icon_1);
        title_bar_right_layout.addView(title_bar_right_icon_2, icon2Params);
        title_bar_right_txt = new TextView(context);
        title_bar_right_txt.setId(R.id.title_bar_right_txt);
        title_bar_right_txt.setGravity(Gravity.CENTER_VERTICAL);
        title_bar_right_txt.setPadding(dp(10), 0, dp(15), 0);
        title_bar_right_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title_bar_right_txt.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams rightTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightTextParams.addRule(RelativeLayout.LEFT_OF, R.id.title_bar_right_icon_2);
        title_bar_right_layout.addView(title_bar_right_txt, rightTextParams);

        // Middle: the title, centred on the whole bar.
        title_bar_title_txt = new TextView(context);
        title_bar_title_txt.setId(R.id.title_bar_title_txt);
        title_bar_title_txt.setGravity(Gravity.CENTER);
        title_bar_title_txt.setSingleLine(true);
        // Centring on the bar rather than between the side groups keeps the title in the middle of
        // the screen even when the left and right parts differ in width; the 220dp cap bounds how
        // far it spreads.
        title_bar_title_txt.setMaxWidth(dp(220));
        title_bar_title_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title_bar_title_txt.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        title_bar_layout.addView(title_bar_title_txt, titleParams);

        // The search box between the left and right parts, hidden until a screen shows it.
        title_bar_content_edit_layout = new LinearLayout(context);
        title_bar_content_edit_layout.setOrientation(HORIZONTAL);
        title_bar_content_edit_layout.setGravity(Gravity.CENTER_VERTICAL);
        title_bar_content_edit_layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
        title_bar_content_edit_layout.setVisibility(GONE);
        RelativeLayout.LayoutParams editLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dp(32));
        // A width of MATCH_PARENT with these two rules fills exactly the space between the left
        // and right groups, so the box narrows as they grow.
        editLayoutParams.addRule(RelativeLayout.RIGHT_OF, title_bar_left_layout.getId());
        editLayoutParams.addRule(RelativeLayout.LEFT_OF, title_bar_right_layout.getId());
        editLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // It is added after the title, so when shown it is drawn over the title; the title itself
        // is not hidden here.
        title_bar_layout.addView(title_bar_content_edit_layout, editLayoutParams);
        // The search icon has no id and no image here; only its getter reaches it.
        title_bar_edit_icon = new ImageView(context);
        title_bar_edit_icon.setPadding(dp(8), dp(8), dp(4), dp(8));
        title_bar_content_edit_layout.addView(title_bar_edit_icon, new LayoutParams(dp(28), dp(32)));
        title_bar_edit = new EditText(context);
        title_bar_edit.setId(R.id.title_bar_edit);
        // A null background drops the EditText's default underline, so only the grey box shows.
        title_bar_edit.setBackground(null);
        title_bar_edit.setSingleLine(true);
        // Plain one-line text input, so the enter key does not add new lines.
        title_bar_edit.setInputType(InputType.TYPE_CLASS_TEXT);
        title_bar_edit.setPadding(dp(4), 0, dp(4), 0);
        title_bar_edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Zero width with weight 1 gives the field all the room left between the 28dp search icon
        // and the 28dp cancel icon.
        title_bar_content_edit_layout.addView(title_bar_edit, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        title_bar_edit_cancel = new ImageView(context);
        title_bar_edit_cancel.setId(R.id.title_bar_edit_cancel);
        title_bar_edit_cancel.setPadding(dp(4), dp(8), dp(8), dp(8));
        // The cancel icon starts gone; while hidden it takes no width, which goes to the field.
        title_bar_edit_cancel.setVisibility(GONE);
        title_bar_content_edit_layout.addView(title_bar_edit_cancel, new LayoutParams(dp(28), dp(32)));

        title_bar_separate_line = new View(context);
        title_bar_separate_line.setId(R.id.title_bar_separate_line);
        title_bar_separate_line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The line is one pixel, not 1dp, so it stays a hairline at every density.
        addView(title_bar_separate_line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Sets the bar's background from a colour resource.
     */
    public void setTitleBackGround(int colorRes) {
        // Takes a colour resource id, not a colour value, and colours only the 48dp bar, not the
        // line below it.
        title_bar_layout.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Sets the colour of the left, title and right texts from a colour resource.
     */
    public void setTitleTextColor(int colorRes) {
        // Only the three texts change; the icons and the search field keep their look.
        int color = ContextCompat.getColor(getContext(), colorRes);
        title_bar_left_txt.setTextColor(color);
        title_bar_title_txt.setTextColor(color);
        title_bar_right_txt.setTextColor(color);
    }

    /**
     * The getters return the views made in initView, so changes made through them show in the bar
     * directly.
     */
    public RelativeLayout getTitle_bar_layout() {
        return title_bar_layout;
    }

    public RelativeLayout getTitle_bar_left_layout() {
        return title_bar_left_layout;
    }

    public TextView getTitle_bar_left_txt() {
        return title_bar_left_txt;
    }

    public TextView getTitle_bar_title_txt() {
        return title_bar_title_txt;
    }

    public RelativeLayout getTitle_bar_right_layout() {
        return title_bar_right_layout;
    }

    public TextView getTitle_bar_right_txt() {
        return title_bar_right_txt;
    }

    public ImageView getTitle_bar_right_icon_1() {
        return title_bar_right_icon_1;
    }

    public ImageView getTitle_bar_right_icon_2() {
        return title_bar_right_icon_2;
    }

    public LinearLayout getTitle_bar_content_edit_layout() {
        return title_bar_content_edit_layout;
    }

    public ImageView getTitle_bar_edit_icon() {
        return title_bar_edit_icon;
    }

    public EditText getTitle_bar_edit() {
        return title_bar_edit;
    }

    public ImageView getTitle_bar_edit_cancel() {
        return title_bar_edit_cancel;
    }

    public View getTitle_bar_separate_line() {
        return title_bar_separate_line;
    }
}
