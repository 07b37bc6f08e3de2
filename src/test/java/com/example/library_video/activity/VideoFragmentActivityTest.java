package com.example.library_video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.example.library_video.Fragment.VideoPreviewFragment;
import com.example.library_video.Fragment.VideoSelectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentActivityTest {

    private static Intent intent(short type, String path) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, VideoFragmentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("path", path);
        return intent;
    }

    private static List<Fragment> fragments(VideoFragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().getFragments();
    }

    @Test
    public void opensThePreviewOfTheVideoACardHandsOver() {
        // As CardListItem_5_Resale starts it: type 1 with the video's address.
        VideoFragmentActivity activity = Robolectric.buildActivity(VideoFragmentActivity.class,
                intent(VideoFragmentActivity.TYPE_PREVIEW, "https://example.com/card.mp4")).setup().get();

        List<Fragment> added = fragments(activity);
        assertEquals(1, added.size());
        assertTrue(added.get(0) instanceof VideoPreviewFragment);
        assertEquals("https://example.com/card.mp4", added.get(0).getArguments().getString("path"));
        assertTrue(added.get(0).isVisible());
    }

    @Test
    public void backShowsThePreviousScreenAgainAndLeavesFromTheFirst() {
        ActivityController<VideoFragmentActivity> controller = Robolectric.buildActivity(VideoFragmentActivity.class,
                intent(VideoFragmentActivity.TYPE_SELECT, null)).setup();
        VideoFragmentActivity activity = controller.get();
        controller.newIntent(intent(VideoFragmentActivity.TYPE_PREVIEW, "/sdcard/DCIM/picked.mp4"));
        assertEquals(2, fragments(activity).size());
        assertTrue(fragments(activity).get(0).isHidden());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        List<Fragment> left = fragments(activity);
        assertEquals(1, left.size());
        assertTrue(left.get(0) instanceof VideoSelectFragment);
        assertFalse(left.get(0).isHidden());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
