/*
 * Lays out a real RecyclerView of fixed-height rows under Robolectric and checks that
 * RecyclerViewUtil.scrollToItemCentered moves a chosen item to where the centre row stood. It does
 * this once for an item above the centre and once for an item below it.
 */
package com.obdavex.app.supercommunity.util;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewUtilTest {

    /**
     * Rows 100 px high in a list 1000 px high, scrolled so that row 20 is half off the top: rows
     * 20 to 30 show and row 25 is the centre one. An item above or below it lands where row 25 stood.
     */
    @Test
    public void anItemOnEitherSideLandsOnTheCentreRow() {
        // Position 22 is above the centre row and 28 is below it. Each pass builds a fresh list,
        // so the first scroll cannot affect the second.
        for (int pos : new int[]{22, 28}) {
            RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                    View row = new View(parent.getContext());
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    // 50 rows of 100 px make 5000 px of content, so the list can scroll up to 4000
                    // px.
                    return 50;
                }
            });
            list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 100, 1000);
            // After scrolling 2050 px, row 20 starts at 2000 - 2050 = -50 and row 25 starts at
            // 2500 - 2050 = 450. Row 25 therefore spans 450 to 550 around the list's middle at
            // 500.
            list.scrollBy(0, 2050);
            int centreTop = list.findViewHolderForAdapterPosition(25).itemView.getTop();

            RecyclerViewUtil.scrollToItemCentered(list, pos);
            // The target item must now start at the same top, 450, which also requires it to be
            // laid out after the scroll.
            assertEquals("item " + pos, centreTop, list.findViewHolderForAdapterPosition(pos).itemView.getTop());
        }
    }
}
