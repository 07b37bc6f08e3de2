/*
 * Walks one resident through the automatic door settings. After a login, the card is certified for
 * community "1" and that call is awaited. The door screen's title-bar action is then tapped, and
 * its recorded intent opens AutoEntranceGuardActivity. The fragment in that screen must show the
 * face as not uploaded. Tapping it must end in the WeChat-missing toast, and saving without repeat
 * days must raise its prompt.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.EntranceGuadActivity;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.me.activity.AutoEntranceGuardActivity;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceStatusTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        // The certification call reads its token from UserSession, so the login has to come first.
        session.logIn();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones too.
        session.stop();
    }

    @Test
    public void theDoorSettingsShowTheFaceStatusAndOfferTheUploadWhereTheCommunityHasFaceAccess() {
        // Filled in by the certification callback; the test polls done, then expects no error.
        StandInSession.Recorder<EntityWrapper> certify = new StandInSession.Recorder<EntityWrapper>() {
        };
        CommunityApi.getInstance().authCardInfo(UserSession.getInstance().getAccessToken(), "1", certify, null);
        StandInSession.await(() -> certify.done);
        assertNull(certify.error);

        EntranceGuadActivity door = Robolectric.buildActivity(EntranceGuadActivity.class).setup().get();
        StandInSession.tap(door.findViewById(R.id.title_bar_right_txt));
        // Robolectric only records the started intent, so the settings screen is built from it by
        // hand below.
        Intent settings = shadowOf(door).getNextStartedActivity();
        assertEquals(AutoEntranceGuardActivity.class.getName(), settings.getComponent().getClassName());

        AutoEntranceGuardActivity activity = Robolectric.buildActivity(AutoEntranceGuardActivity.class, settings).setup().get();
        AutoEntranceGuardFragment fragment = (AutoEntranceGuardFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content);
        // Polled, since the status text may only be set after setup returns.
        StandInSession.await(() -> "未上传".equals(fragment.faceStatusView.getText().toString()));

        StandInSession.tap(fragment.faceStatusView);
        // The community has face access, so the upload opens in WeChat, which this phone lacks.
        StandInSession.await(() -> "微信未安装".equals(ShadowToast.getTextOfLatestToast()));

        // Saving asks for the repeat days first.
        StandInSession.tap(activity.findViewById(R.id.tv_title_right));
        // Read right after the tap, with no wait.
        assertEquals("请先选择重复周期", ShadowToast.getTextOfLatestToast());
    }
}
