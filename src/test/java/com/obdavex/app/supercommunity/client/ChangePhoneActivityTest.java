package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Change phone: a valid new number goes on to the code check with the token of the verified old
 * number; an invalid one stays with a toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ChangePhoneActivityTest {

    @Test
    public void aValidNumberGoesOnToTheCodeCheckWithTheOldNumbersToken() {
        Intent start = new Intent().putExtra("verifyMobileToken", "mobile-token-1");
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class, start).setup().get();

        activity.phoneInput.setText("13912345678");
        StandInSession.tap(activity.findViewById(R.id.next_btn));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonThirdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((short) 66, next.getShortExtra("type", (short) 0));
        assertEquals("13912345678", next.getStringExtra("phone"));
        assertEquals("mobile-token-1", next.getStringExtra("verifyMobileToken"));
    }

    @Test
    public void aNumberOfTheWrongLengthOrPrefixIsRefused() {
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        for (String phone : new String[]{"1391234567", "139123456789", "12912345678", "14412345678"}) {
            activity.submitPhone(phone);
            assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());
            assertNull(phone, shadowOf(activity).getNextStartedActivity());
        }
    }
}
