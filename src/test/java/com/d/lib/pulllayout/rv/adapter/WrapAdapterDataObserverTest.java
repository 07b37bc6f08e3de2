/*
 * Wraps a three-item CommonAdapter in a WrapAdapter with a refresh header, one added header and a
 * footer. It chains the inner adapter, a WrapAdapterDataObserver, the wrapper and a
 * RecordingObserver. The test then changes the inner list and checks that each announced position
 * is shifted by the two header rows ahead of the data.
 */
package com.d.lib.pulllayout.rv.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrapAdapterDataObserverTest {

    /**
     * No layout and an empty convert, because the test only counts rows and reads data and never
     * binds a view.
     */
    static class TextAdapter extends CommonAdapter<String> {
        TextAdapter(Context context, List<String> datas) {
            super(context, datas, 0);
        }

        @Override
        public void convert(int position, CommonHolder holder, String item) {
        }
    }

    /**
     * Records the changes the wrapper announces.
     */
    static class RecordingObserver extends RecyclerView.AdapterDataObserver {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            calls.add("inserted " + positionStart + "+" + itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            calls.add("removed " + positionStart + "+" + itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // The item count is left out, since the test only checks where a move goes from and
            // to.
            calls.add("moved " + fromPosition + ">" + toPosition);
        }
    }

    @Test
    public void itemChangesAreAnnouncedAtTheirPlaceBelowTheHeaders() {
        Context context = RuntimeEnvironment.getApplication();
        TextAdapter adapter = new TextAdapter(context, new ArrayList<>(Arrays.asList("a", "b", "c")));
        List<View> headers = new ArrayList<>();
        headers.add(new View(context));
        WrapAdapter wrap = new WrapAdapter(adapter, new View(context), headers, new View(context));
        // The forwarding observer must sit on the inner adapter, or its changes never reach the
        // wrapper's observers.
        adapter.registerAdapterDataObserver(new WrapAdapterDataObserver(wrap));
        RecordingObserver observer = new RecordingObserver();
        wrap.registerAdapterDataObserver(observer);

        // The refresh header and one added header come first, the footer last.
        assertEquals(6, wrap.getItemCount());
        adapter.getDatas().add(1, "x");
        // A raw add to getDatas is not announced by itself, so notifyItemInserted follows; inner
        // index 1 becomes wrapper position 3.
        adapter.notifyItemInserted(1);
        // Moving index 0 to 2 turns a, x, b, c into x, b, a, c, announced as 2 to 4.
        adapter.onItemMove(0, 2);
        // Dismissing index 3 drops c and is announced at wrapper position 5, leaving x, b, a.
        adapter.onItemDismiss(3);

        assertEquals(Arrays.asList("inserted 3+1", "moved 2>4", "removed 5+1"), observer.calls);
        assertEquals(Arrays.asList("x", "b", "a"), adapter.getDatas());
    }
}
