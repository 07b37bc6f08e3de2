/*
 * Builds one fixed-width card per housekeeper, in code, inside a horizontally scrolling row, and
 * outlines one card as selected. setData copies the list, rebuilds every card with a click
 * listener that knows its index, and marks the first card. Taps go through select, the only path
 * that notifies the listener. datas and cards stay parallel, so an index names the same
 * housekeeper in both, and selectedIndex points into them or is -1.
 */
package com.obdavex.app.supercommunity.widget.bannerhousekeeper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of housekeeper cards at the top of the housekeeper screen: each card shows the
 * picture, name, position and score. Tapping a card selects it and tells the listener.
 */
public class HouseKeeperHeaderView extends HorizontalScrollView {
    private static final int COLOR_SELECTED = Color.parseColor("#41A3FF");
    private static final int COLOR_NORMAL = Color.parseColor("#EEEEEE");

    private final LinearLayout cardLayout;
    /**
     * The view's own copy of the caller's list, so later changes to that list do not reach the
     * cards.
     */
    final List<HousekeeperModel> datas = new ArrayList<>();
    private final List<View> cards = new ArrayList<>();
    /**
     * -1 means no card is selected.
     */
    int selectedIndex = -1;
    OnSelectedListener listener;

    public interface OnSelectedListener {
        void onSelected(int position, HousekeeperModel housekeeper);
    }

    public HouseKeeperHeaderView(Context context) {
        this(context, null);
    }

    public HouseKeeperHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        cardLayout = new LinearLayout(context);
        cardLayout.setOrientation(LinearLayout.HORIZONTAL);
        cardLayout.setPadding(dp(10), dp(10), dp(10), dp(10));
        addView(cardLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows one card per housekeeper, the first one selected.
     */
    public void setData(List<HousekeeperModel> housekeepers) {
        // All three are emptied and the selection is reset before rebuilding, so old cards and
        // their listeners go away; a null list leaves the strip empty.
        datas.clear();
        cards.clear();
        cardLayout.removeAllViews();
        selectedIndex = -1;
        if (housekeepers != null) {
            datas.addAll(housekeepers);
        }
        for (int i = 0; i < datas.size(); i++) {
            View card = makeCard(datas.get(i));
            card.setOnClickListener(new HouseKeeperCardClickListener(this, i));
            // Cards are 150dp wide with a 10dp gap on the right, whatever the length of their
            // text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(150), LayoutParams.WRAP_CONTENT);
            params.rightMargin = dp(10);
            cardLayout.addView(card, params);
            cards.add(card);
        }
        // The first card is marked through markSelected, not select, so the listener is not told;
        // a later tap on card 0 is then ignored as a repeat.
        if (!datas.isEmpty()) {
            markSelected(0);
        }
    }

    private View makeCard(HousekeeperModel model) {
        Context context = getContext();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(dp(8), dp(10), dp(8), dp(10));
        ImageView avatar = new ImageView(context);
        card.addView(avatar, new LinearLayout.LayoutParams(dp(48), dp(48)));
        // Glide loads the picture asynchronously and crops it to a circle.
        Glide.with(context).load(model.empLogo).apply(RequestOptions.circleCropTransform()).into(avatar);
        TextView name = new TextView(context);
        name.setText(model.empName);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Name and position are kept to one line each, so long values do not make the card taller.
        name.setSingleLine(true);
        card.addView(name);
        TextView position = new TextView(context);
        position.setText(model.empPosition);
        position.setTextColor(Color.parseColor("#999999"));
        position.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        position.setSingleLine(true);
        card.addView(position);
        TextView score = new TextView(context);
        score.setText(String.valueOf(model.compositeScore));
        score.setTextColor(Color.parseColor("#FFAA00"));
        score.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        card.addView(score);
        return card;
    }

    /**
     * Selects the card at index: it is outlined, and the listener hears about it unless it was
     * already selected.
     */
    void select(int index) {
        // Drops a repeat of the current selection and any index outside datas, so the listener
        // hears each change once.
        if (index == selectedIndex || index < 0 || index >= datas.size()) {
            return;
        }
        markSelected(index);
        if (listener != null) {
            listener.onSelected(index, datas.get(index));
        }
    }

    /**
     * Rebuilds the background of every card: only the selected one gets a 2dp stroke in the
     * selected colour, and the rest get a 1dp stroke in the normal colour. A new drawable per card
     * keeps cards from sharing one.
     */
    private void markSelected(int index) {
        selectedIndex = index;
        for (int i = 0; i < cards.size(); i++) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(6));
            background.setStroke(dp(i == index ? 2 : 1), i == index ? COLOR_SELECTED : COLOR_NORMAL);
            cards.get(i).setBackground(background);
        }
    }
}
