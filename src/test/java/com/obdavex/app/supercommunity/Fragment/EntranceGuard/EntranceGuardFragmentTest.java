/*
 * Robolectric tests of the door screens, run through a StandInSession that logs in before each
 * test and stops after it. Each test first certifies the account as a resident of community 1
 * through CommunityApi, then opens EntranceGuadActivity and waits for the title to end with "-1
 * 栋". One test reads the shown QR code back with ZXing. One checks that the code is renewed after
 * the screen is resumed and two minutes pass. One drives the automatic door setting through its
 * repeat and hour lists and checks the model that AutoEntranceGuardPresenter saves. The row and
 * dump helpers find list rows by their whole text.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.d.lib.common.widget.RowLayout;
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
import com.obdavex.app.supercommunity.mvp.module.me.activity.AutoEntranceGuardActivity;
import com.obdavex.app.supercommunity.mvp.module.me.fragment.AutoEntranceGuardFragment;
import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardModel;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.presenter.me.AutoEntranceGuardPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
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

    /** The logged-in account becomes a certified resident of community 1. */
    static void certifyHome() {
        StandInSession.Recorder<EntityWrapper> certify = new StandInSession.Recorder<EntityWrapper>() {
        };
        CommunityApi.getInstance().authCardInfo(UserSession.getInstance().getAccessToken(), "1", certify, null);
        // authCardInfo answers through the recorder's done flag, so the test waits for that flag
        // and then requires that no error was recorded.
        StandInSession.await(() -> certify.done);
        assertNull(certify.error);
    }

    @Test
    public void theDoorScreenShowsANewDoorCodeForTheResidentsHome() throws Exception {
        certifyHome();

        EntranceGuadActivity activity = Robolectric.buildActivity(EntranceGuadActivity.class).setup().get();
        EntranceGuardFragment fragment = (EntranceGuardFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.enpty_frame_layout);
        StandInSession.await(() -> fragment.titleText.getText().toString().endsWith("-1 栋"));

        Bitmap code = ((BitmapDrawable) fragment.qrCodeView.qrImage.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                // A generated code has no camera noise; without this hint some codes are not found.
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertTrue(text, text.startsWith("DOOR-"));
        // The fragment is expected to have taken community 1, the one certified above.
        assertEquals(1, fragment.communityId);
    }

    @Test
    public void theDoorCodeIsRenewedTwoMinutesAfterTheResidentComesBackToTheScreen() throws Exception {
        certifyHome();

        ActivityController<EntranceGuadActivity> screen = Robolectric.buildActivity(EntranceGuadActivity.class).setup();
        EntranceGuardFragment fragment = (EntranceGuardFragment) screen.get().getSupportFragmentManager()
                .findFragmentById(R.id.enpty_frame_layout);
        StandInSession.await(() -> fragment.titleText.getText().toString().endsWith("-1 栋"));
        // The drawable object is kept so that identity can be compared: any new drawable counts as
        // a renewed code.
        Drawable shown = fragment.qrCodeView.qrImage.getDrawable();

        // The resident leaves the app and comes back; two minutes later the code is a new one.
        screen.pause().stop().restart().start().resume();
        // 121 s of main-looper time, just past two minutes, lets timers posted on resume fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        StandInSession.await(() -> fragment.qrCodeView.qrImage.getDrawable() != shown);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theDoorScreensSettingSavesTheDaysAndHoursToOpenTheDoorBy() throws Exception {
        certifyHome();
        // A setting kept from an earlier session shows first; the backend's (off, nothing chosen) replaces it.
        AutoEntranceGuardModel kept = new AutoEntranceGuardModel();
        // The kept model is on, with hour 7 chosen, so each later check shows the backend's state
        // replacing it.
        kept.switchX = 1;
        kept.hours.put("7", "7:00-8:00");
        AutoEntranceGuardPresenter.saveModel(kept);

        Application app = RuntimeEnvironment.getApplication();
        StandInSession.tap(Robolectric.buildActivity(EntranceGuadActivity.class).setup().get().findViewById(R.id.title_bar_right_txt));
        // The tap started the settings screen, and the recorded intent is replayed to build it.
        AutoEntranceGuardActivity screen = Robolectric.buildActivity(AutoEntranceGuardActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AutoEntranceGuardFragment fragment = (AutoEntranceGuardFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content);
        View root = fragment.getView();
        RowLayout toggle = root.findViewById(R.id.rl_toggle);
        // The toggle closing shows that the backend's off state has replaced the kept on state.
        StandInSession.await(() -> !toggle.isOpen());
        // The adapter is expected to hold 13 entries once the backend's setting is shown.
        assertEquals(13, fragment.mAdapter.getDatas().size());

        ((Switch) toggle.getChildAt(3)).setChecked(true);
        StandInSession.tap(root.findViewById(R.id.rl_repeat));
        // The repeat row opens another AutoEntranceGuardActivity, built from its recorded intent,
        // that holds the day list.
        AutoEntranceGuardActivity repeat = Robolectric.buildActivity(AutoEntranceGuardActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View days = repeat.getSupportFragmentManager().findFragmentById(R.id.fragment_content).getView();
        for (String day : new String[]{"周一", "周二", "周三", "周四", "周五"}) {
            StandInSession.tap(row(days, day));
        }
        StandInSession.tap(days.findViewById(R.id.tv_title_right));
        // After confirming, the repeat row sums up Monday to Friday as "周一至周五".
        assertTrue(dump(root.findViewById(R.id.rl_repeat)).contains("周一至周五"));

        shadowOf(Looper.getMainLooper()).idle();
        // Only 8:00-9:00 is chosen, so the saved hours hold key "8" and the kept "7" is gone.
        StandInSession.tap(row(root, "8:00-9:00"));
        StandInSession.tap(root.findViewById(R.id.tv_title_right));
        StandInSession.await(screen::isFinishing);
        AutoEntranceGuardModel saved = AutoEntranceGuardPresenter.getSavedModel();
        assertEquals(1, saved.switchX);
        assertEquals("[8]", saved.hours.keySet().toString());
        // The five weekdays are saved as keys 1 to 5.
        assertEquals("[1, 2, 3, 4, 5]", saved.weeks.values.keySet().toString());
    }

    /** The list row that shows the text. */
    private static View row(View list, String text) {
        // Only direct children of the pull_list view are searched. A row matches when its text,
        // joined from all its text views, equals the given text exactly, and no match throws an
        // AssertionError carrying that text.
        ViewGroup rows = list.findViewById(R.id.pull_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (dump(rows.getChildAt(i)).equals(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    private static String dump(View v) {
        // Works depth-first: a TextView's own text comes first, then that of each child in order.
        // Views without text add nothing, so "8:00" and "-9:00" in two labels read as "8:00-9:00".
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(dump(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
