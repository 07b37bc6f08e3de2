package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Change phone: a valid new number goes on to the code check with the token of the verified old
 * number; an invalid one stays with a toast. From the profile's phone row, the sheet's change
 * button leads through the old number's code, the new number and its code to the changed phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ChangePhoneActivityTest {

    @Test
    public void aValidNumberGoesOnToTheCodeCheckWithTheOldNumbersToken() {
        // The token is handed in as an extra and must be passed on unchanged.
        Intent start = new Intent().putExtra("verifyMobileToken", "mobile-token-1");
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class, start).setup().get();

        activity.phoneInput.setText("13912345678");
        // The tap goes to the next button, so the number is read from phoneInput.
        StandInSession.tap(activity.findViewById(R.id.next_btn));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonThirdActivity.class.getName(), next.getComponent().getClassName());
        // The type extra is a short, so it is read with getShortExtra; 66 is the value this step
        // expects.
        assertEquals((short) 66, next.getShortExtra("type", (short) 0));
        assertEquals("13912345678", next.getStringExtra("phone"));
        assertEquals("mobile-token-1", next.getStringExtra("verifyMobileToken"));
    }

    @Test
    public void aNumberBeginning181To184GoesOnToTheCodeCheck() {
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // A number starting with 183 falls inside the 181 to 184 range.
        activity.phoneInput.setText("18312345678");
        StandInSession.tap(activity.findViewById(R.id.next_btn));
        assertEquals("18312345678", shadowOf(activity).getNextStartedActivity().getStringExtra("phone"));
    }

    @Test
    public void aNumberOfTheWrongLengthOrPrefixIsRefused() {
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // The four refused numbers are: 10 digits, 12 digits, prefix 129 and prefix 144.
        for (String phone : new String[]{"1391234567", "139123456789", "12912345678", "14412345678"}) {
            // SubmitPhone takes the number directly, without going through the input or the
            // button.
            activity.submitPhone(phone);
            assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());
            // GetNextStartedActivity takes the intent off the queue, so each number is checked on
            // its own; the phone is the message shown if this fails.
            assertNull(phone, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void theProfilesPhoneRowChangesThePhoneThroughBothCodes() throws Exception {
        StandInSession session = MeScreens.logIn();
        try {
            // The profile page is a CommonFragmentActivity opened with the short type 7.
            Activity profile = MeScreens.start(MeScreens.intent(CommonFragmentActivity.class).putExtra("type", (short) 7));
            StandInSession.tap(profile.findViewById(R.id.community_me_information_phone));
            // The change button is the tip dialog's second button.
            StandInSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_btn2));
            // The old number is the one StandInSession logged in with.
            Activity oldCode = enterCode(MeScreens.started(profile, CommonThirdActivity.class), StandInSession.PHONE, session);

            // The old number's code is accepted once its boxes are locked and the new number is asked for.
            StandInSession.await(() -> !oldCode.findViewById(R.id.verificationCodeInput).isEnabled());
            // MeScreens.start returns the activity typed as the caller needs, here a
            // ChangePhoneActivity.
            ChangePhoneActivity change = MeScreens.start(MeScreens.started(oldCode, ChangePhoneActivity.class));
            change.phoneInput.setText("13912345678");
            StandInSession.tap(change.findViewById(R.id.next_btn));
            Activity newCode = enterCode(MeScreens.started(change, CommonThirdActivity.class), "13912345678", session);

            // All three screens must close once the new number's code is accepted.
            StandInSession.await(() -> change.isFinishing() && newCode.isFinishing() && oldCode.isFinishing());
            assertEquals("更换成功，请重新登录", ShadowToast.getTextOfLatestToast());
            // The login bean is cleared, so the user must log in again.
            assertNull(UserSession.getInstance().getLoginBean());
            StandInSession.Recorder<LoginEntityWrapper> login = new StandInSession.Recorder<LoginEntityWrapper>() {
            };
            // Logging in with the new number succeeds only if the backend moved the account; the
            // test passes the password "123456" for it.
            CommunityApi.getInstance().login("13912345678", "123456", login, null);
            StandInSession.await(() -> login.done);
            // On failure, the recorder's error is shown as the message.
            assertNotNull(login.error, login.result);
        } finally {
            session.stop();
        }
    }

    /** Opens the code check, waits for the code the stand-in sent to the phone and types it in. */
    private static Activity enterCode(Intent intent, String phone, StandInSession session) {
        Activity check = MeScreens.start(intent);
        StandInSession.await(() -> check.findViewById(R.id.re_poll).getVisibility() == View.GONE
                && session.server.store().lastCode(phone) != null);
        ViewGroup boxes = check.findViewById(R.id.verificationCodeInput);
        String code = session.server.store().lastCode(phone);
        // The code goes in one character per box, at child index i of the box group.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        return check;
    }
}
