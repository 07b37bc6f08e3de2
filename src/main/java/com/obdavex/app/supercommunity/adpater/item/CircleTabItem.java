/*
 * Shows a horizontal row of circle tabs inside a RecyclerView. setData pulls the tab list out of a
 * card item, and setTabs installs a new horizontal layout manager and adapter for it. Each
 * TabViewHolder draws one tab name, styled blue when its isClick flag is set and gray otherwise,
 * and binds a click listener carrying that holder and tab.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.adpater.recyclerAdapters.SimpleRecyclerAdapter;
import com.obdavex.app.supercommunity.adpater.recyclerAdapters.SimpleViewHolder;
import com.obdavex.app.supercommunity.model.entity.circle.CircleTabWrapper;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class CircleTabItem extends RelativeLayout {

    private Context context;
    public RecyclerView recyclerView;
    /**
     * Taken from the item's card parameter. It keeps its previous value when the item has no
     * parameter.
     */
    short cardType;

    public CircleTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {

        View view = View.inflate(getContext(), R.layout.card_circle_tab, this);
        recyclerView = UiHelper.findView(view, R.id.tab_recycler);
    }

    public void setData(Context context, final CardAdapter.CardItem param) {
        if (param.cardParameter != null) {
            cardType = param.cardParameter.getType();
        }
        List<CircleTabWrapper.DataBean> list = new ArrayList<>();
        Object data=param.getData();
        // Only an ArrayList payload yields tabs, so null or any other type leaves the list empty
        // and clears the row. Each element must be a DataBean, or the loop throws
        // ClassCastException. Elements are copied into a new list that the adapter receives.
        if (data instanceof ArrayList){
            ArrayList<CircleTabWrapper.DataBean> tabs= (ArrayList<CircleTabWrapper.DataBean>) data;
            for (CircleTabWrapper.DataBean item:
                    tabs) {
                list.add(item);
            }
        }
        // The passed context replaces the constructor's one and is the context setTabs hands to
        // the layout manager.
        this.context = context;
        setTabs(list);
    }

    /**
     * Every call builds a new adapter and layout manager instead of updating the existing ones, so
     * the old adapter is simply replaced.
     */
    public void setTabs(List<CircleTabWrapper.DataBean> list) {
        TabAdapter adapter = new TabAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    class TabAdapter extends SimpleRecyclerAdapter<CircleTabWrapper.DataBean> {
        @Override
        public void setItems(List<CircleTabWrapper.DataBean> list) {
            super.setItems(list);
        }

        @Override
        public SimpleViewHolder<CircleTabWrapper.DataBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_tab, parent, false), this);
        }
    }

    public class TabViewHolder extends SimpleViewHolder<CircleTabWrapper.DataBean> {
        final CircleTabItem tabItem = CircleTabItem.this;
        private final TextView nameText;

        public TabViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<CircleTabWrapper.DataBean> adapter) {
            super(itemView, adapter);
            nameText = itemView.findViewById(R.id.click_yes);
        }

        @Override
        protected void onBind(CircleTabWrapper.DataBean data) {

            nameText.setText(data.name);
            // isClick selects the style. A selected tab gets blue text on the blue rounded
            // background, and any other tab gets gray text on the gray one.
            if (data.isClick){
                nameText.setTextColor(getResources().getColor(R.color.color_blue_highlight));
                nameText.setBackground(getResources().getDrawable(R.drawable.bg_circular_rect_blue_20dp));
            }else {
                nameText.setTextColor(getResources().getColor(R.color.color_gray_text));
                nameText.setBackground(getResources().getDrawable(R.drawable.bg_circular_rect_gray_20dp));
            }
            // A new listener is made on each bind so it carries this holder and the tab just
            // bound, not a tab from an earlier recycled position.
            nameText.setOnClickListener(new CircleTabClickListener(this, data));
        }
    }

}
