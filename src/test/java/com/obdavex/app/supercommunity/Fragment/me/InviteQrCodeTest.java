/*
 * Opens the invite screen with TYPE_ME_INVITE and waits until the QR view shows a bitmap. It then
 * decodes that bitmap with CaptureActivity.decodeBitmap. The decoded text must equal the static
 * shareTag, and shareTag must start with the server's URL followed by the invite path.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.tallalix.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InviteQrCodeTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        session.logIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theInviteScreenShowsTheUsersInviteLinkAsAQrCode() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("type", CommonFragmentActivity.TYPE_ME_INVITE);
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class, open).setup().get();
        CommunityMeInvateFragment fragment = (CommunityMeInvateFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.enpty_frame_layout);
        // The wait is for a BitmapDrawable in particular, because the cast on the next line needs
        // one, and an empty image or another kind of drawable would fail it.
        StandInSession.await(() -> fragment.qrView.qrImageView.getDrawable() instanceof BitmapDrawable);

        Bitmap code = ((BitmapDrawable) fragment.qrView.qrImageView.getDrawable()).getBitmap();
        // Decoding the picture back proves that it encodes exactly the shareTag string.
        assertEquals(CommunityMeInvateFragment.shareTag, CaptureActivity.decodeBitmap(code));
        assertEquals(true, CommunityMeInvateFragment.shareTag.startsWith(session.server.url() + "/h5/invite?inviter="));
    }
}
