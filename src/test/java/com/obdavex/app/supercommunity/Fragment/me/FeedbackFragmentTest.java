/*
 * Checks the feedback form reached from UserFeedbackActivity's app feedback choice. The video
 * button must toast "录制". Sending a three-character text must toast the minimum-length message and
 * keep the screen open. A 16-character text is then sent, and the test waits for the screen to
 * finish.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.UserFeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback (settings' feedback row, then the app feedback choice): the video button answers
 * "录制"; a text under ten characters is refused; a longer one is accepted by the backend and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FeedbackFragmentTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = MeScreens.logIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aLongEnoughFeedbackIsSentAndAShortOneRefused() {
        Activity choice = MeScreens.start(MeScreens.intent(UserFeedbackActivity.class));
        StandInSession.tap(choice.findViewById(R.id.app_feedback));
        // The form is started through the application context, so its intent is read from App's
        // shadow rather than from the choice activity's.
        Intent form = shadowOf(App.getInstance()).getNextStartedActivity();
        Activity feedback = MeScreens.start(form);
        EditText text = feedback.findViewById(R.id.feedback_comment_edittext);
        StandInSession.tap(feedback.findViewById(R.id.video_default_btn));
        assertEquals("录制", ShadowToast.getTextOfLatestToast());

        // Three characters, below the limit of ten.
        text.setText("太短了");
        StandInSession.tap(feedback.findViewById(R.id.title_bar_right_txt));
        assertEquals("反馈意见不可以少于10个字哦", ShadowToast.getTextOfLatestToast());
        // A refused send leaves the form open, so isFinishing stays false.
        assertFalse(feedback.isFinishing());

        // Sixteen characters, including the full-width comma, so the length check passes and the
        // text goes to the backend.
        text.setText("门禁二维码有时候刷不出来，请看看");
        StandInSession.tap(feedback.findViewById(R.id.title_bar_right_txt));
        // The screen finishes only after the send, so this waits for it instead of checking at
        // once.
        StandInSession.await(feedback::isFinishing);
    }
}
