package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.EntranceGuadActivity;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EntranceGuardFragmentTest {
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
    public void theDoorScreenShowsANewDoorCodeForTheResidentsHome() throws Exception {
        StandInSession.Recorder<EntityWrapper> certify = new StandInSession.Recorder<EntityWrapper>() {
        };
        CommunityApi.getInstance().authCardInfo(UserSession.getInstance().getAccessToken(), "1", certify, null);
        StandInSession.await(() -> certify.done);
        assertNull(certify.error);

        EntranceGuadActivity activity = Robolectric.buildActivity(EntranceGuadActivity.class).setup().get();
        EntranceGuardFragment fragment = (EntranceGuardFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.enpty_frame_layout);
        StandInSession.await(() -> fragment.titleText.getText().toString().endsWith("-1 栋"));

        Bitmap code = ((BitmapDrawable) fragment.qrCodeView.qrImage.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                // A generated code has no camera noise; without this hint some codes are not found.
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertTrue(text, text.startsWith("DOOR-"));
        assertEquals(1, fragment.communityId);
    }
}
