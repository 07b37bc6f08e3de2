/*
 * Shows AdPopupHelper's popup for an ad that has both a name and an intro, then finds the popup
 * through Robolectric's shadow application. It checks that the ad's name appears in the title
 * view.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs with the app's own App class as the application, rather than Robolectric's default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AdPopupHelperTest {

    /** An ad with an intro shows its name as the title above the intro. */
    @Test
    public void anAdWithAnIntroShowsItsName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity with an empty FrameLayout as its content hosts the popup.
        activity.setContentView(new FrameLayout(activity));
        CommonAdEntityWrapper.CommonAdvertisingBean ad = new CommonAdEntityWrapper.CommonAdvertisingBean();
        ad.setName("社区团购");
        ad.setIntro("本周蔬菜九折");

        AdPopupHelper.show(activity, ad);
        // Idles the main looper so a popup shown through posted work exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.text_ad_title);
        assertEquals("社区团购", title.getText().toString());
    }
}
