/*
 * Exercises MagicFilterSwitcher's swipe between filters: each swipe touches down mid-screen, drags
 * by dx, lifts, and then draws frames until the slide stops. The current index and dirty flag are
 * static fields on MagicFilterFactory, and the switcher reports each change through its listener.
 * The tests therefore read both the index and the logged MagicFilterType values.
 */
package com.example.library_video.filter.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.example.library_video.util.DisplayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MagicFilterSwitcherTest {
    private MagicFilterSwitcher switcher;
    private final List<MagicFilterType> changes = new ArrayList<>();

    @Before
    public void setUp() {
        DisplayUtil.init(RuntimeEnvironment.getApplication());
        // Static state outlives a test, so before each test it is reset to index 0 and not dirty.
        MagicFilterFactory.curIndex = 0;
        MagicFilterFactory.dirty = false;
        switcher = new MagicFilterSwitcher();
        switcher.setOnFilterChangeListener(changes::add);
        switcher.initSize(DisplayUtil.screenWidth, DisplayUtil.screenHeight);
        switcher.resetFilters();
    }

    @Test
    public void aLongSwipeSlidesToTheNeighbourFilterAndWrapsAround() {
        // A drag to the left by half the screen moves to the next filter, index 1.
        swipe(-DisplayUtil.screenWidth / 2);
        assertEquals(1, MagicFilterFactory.curIndex);

        swipe(DisplayUtil.screenWidth / 2);
        swipe(DisplayUtil.screenWidth / 2);
        // Two drags to the right go back to 0 and then wrap from 0 to 7; the next drag to the left
        // wraps 7 forward to 0.
        assertEquals(7, MagicFilterFactory.curIndex);

        swipe(-DisplayUtil.screenWidth / 2);
        assertEquals(0, MagicFilterFactory.curIndex);
        List<MagicFilterType> expected = new ArrayList<>();
        expected.add(MagicFilterType.FILTER_1);
        expected.add(MagicFilterType.NONE);
        expected.add(MagicFilterType.FILTER_7);
        expected.add(MagicFilterType.NONE);
        assertEquals(expected, changes);
    }

    @Test
    public void aSwipeOfAThirdOfTheScreenOrLessSlidesBack() {
        // A quarter of the screen is under the threshold, so the index stays 0 and no change is
        // reported.
        swipe(-DisplayUtil.screenWidth / 4);

        assertEquals(0, MagicFilterFactory.curIndex);
        assertTrue(changes.isEmpty());
    }

    @Test
    public void aFilterPickedFromTheListStaysWhenItsSwipeEnds() {
        // As the filter list does: it sets the index, marks it dirty and sends a half-screen swipe.
        MagicFilterFactory.curIndex = 5;
        MagicFilterFactory.dirty = true;

        swipe(-DisplayUtil.screenWidth / 2);

        // Because dirty was set, the swipe keeps the preset index 5 instead of moving on, clears
        // the flag and reports FILTER_5.
        assertEquals(5, MagicFilterFactory.curIndex);
        assertFalse(MagicFilterFactory.dirty);
        assertEquals(MagicFilterType.FILTER_5, changes.get(0));
    }

    /** Drags from the middle of the screen by dx, then draws frames until the slide settles. */
    private void swipe(int dx) {
        int x = DisplayUtil.screenWidth / 2;
        touch(MotionEvent.ACTION_DOWN, x);
        touch(MotionEvent.ACTION_MOVE, x + dx);
        touch(MotionEvent.ACTION_UP, x + dx);
        // At most 20 frames, each after 50 ms of main-looper time, so a slide must settle within
        // one second of simulated time or the assertion below fails.
        for (int i = 0; i < 20 && switcher.isScrolling; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            switcher.drawFrame(1);
        }
        assertFalse(switcher.isScrolling);
    }

    private void touch(int action, int x) {
        long now = SystemClock.uptimeMillis();
        // Only x changes between the events of a swipe; y stays at 100.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 100, 0);
        switcher.onTouchEvent(event);
        event.recycle();
    }
}
