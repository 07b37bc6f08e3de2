/*
 * Logs in through StandInSession and drives the push agent. Registering again fetches the user's
 * tags from the backend, and clicking a custom message makes the app start a VIEW intent carrying
 * the message's custom URI. That intent is fed into PushHandlerActivity: its dialog shows the
 * message text, and its second button starts CommunityCommentActivity with the id from the URI,
 * then the handler finishes. tearDown clears the login before stopping the session, so later tests
 * start signed out.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog2;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Push: registering gives the device the user's push tags from the backend; a click on a pushed
 * card notification opens PushHandlerActivity, whose "view" button opens the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PushHandlerActivityTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        session.logIn();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().setLoginBean(null);
        session.stop();
    }

    @Test
    public void registrationSyncsTagsAndANotificationClickOpensTheCard() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The app's start set the handlers; the user signed in after its registration, so
        // registering again loads the tags.
        PushAgent agent = PushAgent.getInstance(app);
        agent.register(new PushRegisterCallback());
        List<String> tags = new ArrayList<>();
        // getTags answers through a callback, so each poll asks again and the condition reads what
        // the latest answer put into tags.
        StandInSession.await(() -> {
            agent.getTagManager().getTags((ok, current) -> {
                tags.clear();
                tags.addAll(current);
            });
            return !tags.isEmpty();
        });
        // The tag itself is the failure message, so a wrong tag appears in the report.
        assertTrue(tags.get(0), tags.get(0).startsWith("community_"));

        UMessage message = new UMessage();
        message.text = "你的卡片有新评论";
        message.after_open = "go_custom";
        message.custom = "rfzizai://open_page?action=card&id=77";
        // The intent started by the click is read from the application, because it is not started
        // from an activity.
        agent.clickMessage(message);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The intent's data is the custom string unchanged, and PushHandlerActivity reads it from
        // there.
        assertEquals(message.custom, open.getDataString());

        PushHandlerActivity handler = Robolectric.buildActivity(PushHandlerActivity.class, open).setup().get();
        // The dialog is held in CommunityState, so the test reads it there instead of searching
        // windows.
        ConfirmDialog2 dialog = CommunityState.getInstance().getLoadingDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message.text, ((TextView) dialog.findViewById(R.id.tip_dialog_tips)).getText().toString());
        // The second button is the one that opens the card.
        StandInSession.tap(dialog.findViewById(R.id.tip_dialog_btn2));

        Intent card = shadowOf(handler).getNextStartedActivity();
        assertEquals(CommunityCommentActivity.class.getName(), card.getComponent().getClassName());
        // 77 is the id from the message's query, carried through as an int extra.
        assertEquals(77, card.getIntExtra("id", 0));
        // The handler finishes after opening the card.
        assertTrue(handler.isFinishing());
    }
}
