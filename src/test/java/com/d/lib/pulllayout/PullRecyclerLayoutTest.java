/*
 * Robolectric tests of PullRecyclerLayout's pull-to-refresh and pull-up load-more. Each test
 * measures the layout at 480x800, drags it through MeScreens.drag and runs the main looper for 2 s
 * so that animations finish. A listener records which callbacks fired. The tests are skipped when
 * the edge layouts cannot be resolved.
 */
package com.d.lib.pulllayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;

import com.d.lib.pulllayout.edge.IState;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullRecyclerLayoutTest {

    static class RecordingListener implements Refreshable.OnRefreshListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onRefresh() {
            calls.add("onRefresh");
        }

        @Override
        public void onLoadMore() {
            calls.add("onLoadMore");
        }
    }

    private PullRecyclerLayout layout;
    private RecordingListener listener;

    /**
     * The edge views need the pull layouts under the ids the hand-written R gives them.
     */
    private static boolean hasEdgeLayouts(Context context) {
        // An unknown id makes getResourceEntryName throw, which yields false. An id whose entry
        // has another name also counts as missing.
        try {
            Resources res = context.getResources();
            return "lib_pull_edge_angle".equals(res.getResourceEntryName(R.layout.lib_pull_edge_angle))
                    && "lib_pull_edge_footer".equals(res.getResourceEntryName(R.layout.lib_pull_edge_footer));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // A failed assumption marks each test as skipped rather than failed.
        assumeTrue(hasEdgeLayouts(context));
        layout = new PullRecyclerLayout(context);
        listener = new RecordingListener();
        layout.setOnRefreshListener(listener);
        layout.getNestedChild();
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    private void drag(float fromY, float toY) {
        MeScreens.drag(layout, fromY, toY);
    }

    private void settle() {
        // Advancing the main looper clock by 2 s runs the posted animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void pullingDownPastTheHeaderRefreshesAndSuccessBringsTheListBack() {
        int expanded = layout.mHeader.getExpandedOffset();
        // The pull covers 2*expanded+140 px; with expanded at 60, the drag goes from y 10 to 270.
        // This fires exactly one onRefresh and leaves the header loading.
        drag(10, 50 + 2 * expanded + 100);

        assertEquals(1, listener.calls.size());
        assertEquals("onRefresh", listener.calls.get(0));
        assertEquals(IState.STATE_LOADING, layout.mHeader.getState());
        settle();
        // While loading, the child rests at the header's expanded offset, within half a pixel.
        assertEquals(expanded, layout.getNestedChild().getTranslationY(), 0.5f);

        layout.refreshSuccess();
        settle();
        assertEquals(IState.STATE_NONE, layout.mHeader.getState());
        assertEquals(0f, layout.getNestedChild().getTranslationY(), 0.01f);
    }

    @Test
    public void shortPullSpringsBackWithoutRefreshing() {
        int expanded = layout.mHeader.getExpandedOffset();
        // The pull covers only expanded+40 px, which is not enough to refresh: the header returns
        // to none and the child to 0.
        drag(10, 50 + expanded);
        settle();

        assertTrue(listener.calls.isEmpty());
        assertEquals(IState.STATE_NONE, layout.mHeader.getState());
        assertEquals(0f, layout.getNestedChild().getTranslationY(), 0.01f);
    }

    @Test
    public void pullingUpLoadsMoreUntilThereIsNoMore() {
        int expanded = layout.mFooter.getExpandedOffset();
        // The upward pull covers the same 2*expanded+140 px as the refresh case.
        drag(700, 660 - 2 * expanded - 100);
        assertEquals("onLoadMore", listener.calls.get(0));

        // After loadMoreNoMore, a second equal pull does not call onLoadMore again. The footer
        // stays in the no-more state and the child returns to 0.
        layout.loadMoreNoMore();
        settle();
        drag(700, 660 - 2 * expanded - 100);
        settle();

        assertEquals(1, listener.calls.size());
        assertEquals(IState.STATE_NO_MORE, layout.mFooter.getState());
        assertEquals(0f, layout.getNestedChild().getTranslationY(), 0.01f);
    }
}
