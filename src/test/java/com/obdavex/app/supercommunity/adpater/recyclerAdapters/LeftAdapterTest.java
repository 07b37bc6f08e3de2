/*
 * Builds three category rows with the first marked selected, shows them in a RecyclerView inside a
 * bare Activity, and taps the third row. The listener does what the periphery screen does: it
 * records the position and calls setSelectedPosition. The test then checks that the tap reached
 * the listener once with the adapter position, and that the selection moved both on the item flags
 * and on the redrawn rows.
 */
package com.obdavex.app.supercommunity.adpater.recyclerAdapters;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryBigClassiData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The periphery category list: a tapped row is reported to the selected listener, and the
 * selection the screen then sets leaves exactly that row marked.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftAdapterTest {

    @Test
    public void tappedRowIsReportedAndBecomesTheOnlySelectedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PeripheryBigClassiData.Data> items = new ArrayList<>();
        for (String name : new String[]{"美食", "丽人", "家政"}) {
            PeripheryBigClassiData.Data data = new PeripheryBigClassiData.Data();
            data.setParentName(name);
            items.add(data);
        }
        // Starting with row 0 selected lets the test see the old selection cleared, not only the
        // new one set.
        items.get(0).isSelected = true;

        final LeftAdapter adapter = new LeftAdapter();
        adapter.setItems(items);
        final List<Integer> reported = new ArrayList<>();
        // As the periphery screen does: the reported row becomes the selected one.
        adapter.setOnItemSelectedListener(new SimpleRecyclerAdapter.OnItemSelectedListener<PeripheryBigClassiData.Data>() {
            @Override
            public void onItemSelected(PeripheryBigClassiData.Data item, int position) {
                reported.add(position);
                // The flag assertions below depend on this call back into the adapter from inside
                // the listener.
                adapter.setSelectedPosition(position);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the layout pass. Without it,
        // findViewHolderForAdapterPosition has no holders to return.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is the third name, and the text check confirms the holder is bound to that
        // item.
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("家政", ((TextView) third.findViewById(R.id.tv_left)).getText().toString());

        StandInSession.tap(third);

        assertEquals(1, reported.size());
        // The listener receives the adapter position, 2 for the third row.
        assertEquals(2, (int) reported.get(0));
        assertFalse(items.get(0).isSelected);
        assertFalse(items.get(1).isSelected);
        assertTrue(items.get(2).isSelected);
        // The rows drawn again after the change show the marker on the tapped row only.
        shadowOf(Looper.getMainLooper()).idle();
        // The marker is R.id.view. It is VISIBLE on the tapped row and GONE on row 0, which was
        // selected before the tap.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.view).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view).getVisibility());
    }
}
