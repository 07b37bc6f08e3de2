/*
 * Drives the profile screen, CommonFragmentActivity opened with type 7, under Robolectric against
 * a session that MeScreens.logIn creates in setUp. Tests change the nickname, the head picture or
 * the account through the screen's taps and dialogs, then check UserSession or try a backend
 * login. When a test needs a nickname other than the session's, it posts that name to editMyInfo
 * and sets it on UserSession before opening the screen, so the field and the stored value agree.
 * Looper time is advanced by hand where the screen waits.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.me.activity.ApplyLogoutActivity;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile (the me tab's head opens type 7): a changed nickname is saved to the backend when the
 * user leaves and confirms, and a long one left as it is lets the user leave without a prompt; a preset head picked in the portrait dialog becomes the user's head
 * (with no nickname it is refused and no loading dialog stays up);
 * the exit row logs the user out; the cancel-account row ends the account at the backend and logs
 * the user out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityMeInformationFragmentTest {

    /**
     * Created by MeScreens.logIn for each test and stopped in tearDown.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = MeScreens.logIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private Activity openProfile() {
        // Each call builds a new profile screen; type is put as a short, so it is stored as a
        // Short extra and getShortExtra reads it back.
        return MeScreens.start(MeScreens.intent(CommonFragmentActivity.class).putExtra("type", (short) 7));
    }

    @Test
    public void aChangedNicknameIsSavedOnLeaving() {
        Activity profile = openProfile();
        EditText nickname = profile.findViewById(R.id.community_me_information_nickname);
        // The field starts out holding the session's nickname.
        assertEquals(UserSession.getInstance().getUser().getNickname(), nickname.getText().toString());

        nickname.setText("楼下的猫");
        // Leaving with a changed name brings up the tip dialog, whose btn2 confirms the save.
        StandInSession.tap(profile.findViewById(R.id.iv_title_left));
        StandInSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_btn2));

        // Waiting for the screen to finish gives the save time to complete before UserSession is
        // read.
        StandInSession.await(profile::isFinishing);
        assertEquals("楼下的猫", UserSession.getInstance().getUser().getNickname());
    }

    @Test
    public void aLongNicknameLeftAsItIsNeedsNoSaving() throws Exception {
        String name = "阳光花园三号楼二单元的住户";
        // Saves the long name at the backend and in UserSession, so the screen finds nothing
        // changed.
        StandInSession.post(session.server, "/api/community/user/editMyInfo",
                "access_token", UserSession.getInstance().getAccessToken(), "nickname", name);
        UserBean user = UserSession.getInstance().getUser();
        user.setNickname(name);
        UserSession.getInstance().setUserBean(user);
        Activity profile = openProfile();
        assertEquals(name, ((EditText) profile.findViewById(R.id.community_me_information_nickname)).getText().toString());

        StandInSession.tap(profile.findViewById(R.id.iv_title_left));
        // No dialog comes up: the back tap finishes the screen at once.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aPresetHeadBecomesTheUsersHead() {
        Activity profile = openProfile();
        // The user has no picture, so the head shows the nickname's first letter in its place.
        StandInSession.tap(profile.findViewById(R.id.community_me_information_head_portrait_text));
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView heads = picker.findViewById(R.id.rv_list);
        // Measuring and laying out the list makes the RecyclerView create its child views, so
        // getChildAt can reach them; there are four preset heads.
        heads.measure(0, 0);
        heads.layout(0, 0, 1080, 1920);
        assertEquals(4, heads.getAdapter().getItemCount());

        // Child 1 is the second preset, whose picture name ends in head2.
        StandInSession.tap(heads.getChildAt(1));

        StandInSession.await(profile::isFinishing);
        assertTrue(UserSession.getInstance().getUser().getPic(), UserSession.getInstance().getUser().getPic().endsWith("head2"));
    }

    @Test
    public void aHeadPickedWithNoNicknameLeavesNoLoadingDialog() throws Exception {
        // An empty nickname is set both at the backend and in UserSession.
        StandInSession.post(session.server, "/api/community/user/editMyInfo",
                "access_token", UserSession.getInstance().getAccessToken(), "nickname", "");
        UserBean user = UserSession.getInstance().getUser();
        user.setNickname("");
        UserSession.getInstance().setUserBean(user);
        Activity profile = openProfile();
        // This test taps the portrait view itself, not the text shown in its place.
        StandInSession.tap(profile.findViewById(R.id.community_me_information_head_portrait));
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView heads = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        heads.measure(0, 0);
        heads.layout(0, 0, 1080, 1920);

        StandInSession.tap(heads.getChildAt(1));

        // The refusal is reported as a toast.
        assertEquals(profile.getString(R.string.community_login_edit_name_no_edit), ShadowToast.getTextOfLatestToast());
        // Checks every dialog shown so far, so any LoadingDialog2 still showing fails the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof LoadingDialog2 && shown.isShowing());
        }
    }

    @Test
    public void cancellingTheAccountEndsItAndLogsOut() {
        Activity profile = openProfile();
        StandInSession.tap(profile.findViewById(R.id.community_me_apply_logout_layout));
        Activity cancel = MeScreens.start(MeScreens.started(profile, ApplyLogoutActivity.class));
        // 提交 is disabled when the screen opens.
        assertFalse(cancel.findViewById(R.id.tv_submit).isEnabled());
        // The notice stays 3 s before 提交 can be tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(cancel.findViewById(R.id.tv_submit).isEnabled());
        StandInSession.tap(cancel.findViewById(R.id.tv_submit));
        // Confirming in the tip dialog sends the cancel request.
        StandInSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_btn2));

        // tv_exit appears once the cancel has gone through.
        StandInSession.await(() -> cancel.findViewById(R.id.tv_exit) != null);
        StandInSession.tap(cancel.findViewById(R.id.tv_exit));
        assertTrue(cancel.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        StandInSession.Recorder<LoginEntityWrapper> login = new StandInSession.Recorder<LoginEntityWrapper>() {
        };
        // A fresh login with the same phone and password gets no result, which shows the account
        // has ended at the backend.
        CommunityApi.getInstance().login(StandInSession.PHONE, "123456", login, null);
        StandInSession.await(() -> login.done);
        assertNull(login.result);
    }

    @Test
    public void theExitRowLogsOut() {
        Activity profile = openProfile();
        StandInSession.tap(profile.findViewById(R.id.community_me_information_exit));
        // Waits until UserSession reports that the user is logged out.
        StandInSession.await(() -> !UserSession.getInstance().isLoggedIn());
    }
}
