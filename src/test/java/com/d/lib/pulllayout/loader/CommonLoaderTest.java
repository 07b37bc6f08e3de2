/*
 * Checks CommonLoader's paging against a RecordingList, which plays the pull list, and a
 * RecordingListener, which plays the screen using the loader; both log each callback as a string
 * in call order. Each test feeds pages through loadSuccess and loadError, with a page size of two
 * set in setUp. Pull gestures are acted out by calling the OnRefreshListener that the loader
 * registered on the list. Page one replaces the adapter's data and later pages append to it.
 */
package com.d.lib.pulllayout.loader;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.d.lib.pulllayout.Refreshable;
import com.d.lib.pulllayout.lv.adapter.CommonAdapter;
import com.d.lib.pulllayout.lv.adapter.CommonHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonLoaderTest {

    /**
     * Records what the loader tells the list.
     */
    static class RecordingList implements Refreshable {
        final List<String> calls = new ArrayList<>();
        /**
         * Set by the loader, never by the tests; the tests call it to act out pull-down and
         * pull-up gestures.
         */
        OnRefreshListener listener;

        @Override
        public void refreshSuccess() {
            calls.add("refreshSuccess");
        }

        @Override
        public void refreshError() {
            calls.add("refreshError");
        }

        @Override
        public void loadMoreSuccess() {
            calls.add("loadMoreSuccess");
        }

        @Override
        public void loadMoreError() {
            calls.add("loadMoreError");
        }

        @Override
        public void loadMoreNoMore() {
            calls.add("loadMoreNoMore");
        }

        @Override
        public void setOnRefreshListener(OnRefreshListener listener) {
            this.listener = listener;
        }

        @Override
        public void setCanPullDown(boolean enable) {
        }

        @Override
        public void setCanPullUp(boolean enable) {
        }
    }

    /**
     * Logs loader events in order; loadError adds its isEmpty flag, so the log shows whether the
     * adapter held data when the page failed.
     */
    static class RecordingListener implements CommonLoader.OnLoaderListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onRefresh() {
            calls.add("onRefresh");
        }

        @Override
        public void onLoadMore() {
            calls.add("onLoadMore");
        }

        @Override
        public void loadSuccess() {
            calls.add("loadSuccess");
        }

        @Override
        public void loadError(boolean isEmpty) {
            calls.add("loadError:" + isEmpty);
        }

        @Override
        public void noContent() {
            calls.add("noContent");
        }
    }

    /**
     * An empty list and layout id 0 are enough because no test binds a view; only getDatas is
     * read.
     */
    static class TextAdapter extends CommonAdapter<String> {
        TextAdapter(Context context) {
            super(context, new ArrayList<String>(), 0);
        }

        @Override
        public void convert(int position, CommonHolder holder, String item) {
        }
    }

    private RecordingList list;
    private RecordingListener listener;
    private TextAdapter adapter;
    private CommonLoader<String> loader;

    @Before
    public void setUp() {
        list = new RecordingList();
        listener = new RecordingListener();
        adapter = new TextAdapter(RuntimeEnvironment.getApplication());
        loader = new CommonLoader<>(list, adapter);
        // With two items per page, a page of two counts as full and anything shorter means there
        // are no more pages.
        loader.setPageCount(2);
        loader.setOnLoaderListener(listener);
    }

    @Test
    public void firstPageReplacesTheListAndLaterPagesAppendUntilAShortPage() {
        // Left over from before the first load; page one must replace it, not append to it.
        adapter.getDatas().add("stale");

        loader.loadSuccess(Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), adapter.getDatas());
        // page names the next page to fetch: after page one it is 2, and after page two it is 3.
        assertEquals(2, loader.page);

        list.listener.onLoadMore();
        // One item is short of the page count of two, so after loadMoreSuccess the list also gets
        // loadMoreNoMore, while page still advances to 3.
        loader.loadSuccess(Arrays.asList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getDatas());
        assertEquals(3, loader.page);

        assertEquals(Arrays.asList("refreshSuccess", "loadMoreSuccess", "loadMoreNoMore"), list.calls);
        assertEquals(Arrays.asList("loadSuccess", "onLoadMore", "loadSuccess"), listener.calls);
    }

    @Test
    public void pullingDownStartsAgainFromPageOne() {
        loader.loadSuccess(Arrays.asList("a", "b"));
        loader.loadSuccess(Arrays.asList("c", "d"));
        assertEquals(3, loader.page);

        // A pull-down resets page to 1 at once, before any data arrives, so the next result
        // replaces all four items.
        list.listener.onRefresh();
        assertEquals(1, loader.page);
        loader.loadSuccess(Arrays.asList("e"));

        assertEquals(Arrays.asList("e"), adapter.getDatas());
        // The two loadSuccess calls come first in the listener log, so index 2 is the pull-down.
        assertEquals("onRefresh", listener.calls.get(2));
    }

    @Test
    public void emptyFirstPageMeansNoContent() {
        // An empty first page tells the list refreshSuccess then loadMoreNoMore, and tells the
        // listener noContent instead of loadSuccess.
        loader.loadSuccess(new ArrayList<String>());

        assertEquals(Arrays.asList("refreshSuccess", "loadMoreNoMore"), list.calls);
        assertEquals(Arrays.asList("noContent"), listener.calls);
    }

    @Test
    public void failedPageTellsWhetherTheListIsEmpty() {
        // Failing on page one gives refreshError and loadError:true; failing after a good page
        // gives loadMoreError and loadError:false, and page stays at 2 because the failed page is
        // not counted.
        loader.loadError();
        loader.loadSuccess(Arrays.asList("a", "b"));
        loader.loadError();

        assertEquals(Arrays.asList("refreshError", "refreshSuccess", "loadMoreError"), list.calls);
        assertEquals(Arrays.asList("loadError:true", "loadSuccess", "loadError:false"), listener.calls);
        assertEquals(2, loader.page);
    }
}
