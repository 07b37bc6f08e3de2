/*
 * Shows an ActionDialog with only its message set. The test checks that the title is hidden and
 * that both buttons carry their default labels. Confirm must call the listener passed to create
 * while the dialog stays open, and cancel must dismiss it.
 */
package com.example.library_video.widget;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.library_video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionDialogTest {

    @Test
    public void cancelClosesAndConfirmGoesToTheCallersListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] confirmed = {false};
        ActionDialog dialog = ActionDialog.create(activity, "", "确定要删除视频并退出吗？", "", "",
                v -> confirmed[0] = true);
        dialog.show();

        TextView title = dialog.findViewById(R.id.tip_dialog_title);
        TextView cancel = dialog.findViewById(R.id.tip_dialog_btn);
        TextView confirm = dialog.findViewById(R.id.tip_dialog_btn2);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals("取消", cancel.getText().toString());
        assertEquals("确定", confirm.getText().toString());

        StandInSession.tap(confirm);
        assertTrue(confirmed[0]);
        // The dialog is still showing after the confirm callback; closing it is left to the
        // listener.
        assertTrue(dialog.isShowing());

        StandInSession.tap(cancel);
        assertFalse(dialog.isShowing());
    }
}
