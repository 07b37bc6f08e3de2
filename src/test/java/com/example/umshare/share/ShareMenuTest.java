/*
 * Opens the share menu for a card through CardListItem_1_Ordinary.showShareMenu and picks the
 * SHARE_TYPE_WX entry from its grid, with the target package installed on the shadow package
 * manager. The menu is a PopupWindow found as the application's latest popup. Picking the entry
 * must close the menu and start an ACTION_SEND intent aimed at that package, with the title as
 * subject and text that contains the card's link.
 */
package com.example.umshare.share;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.example.umshare.R;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_1_Ordinary;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A card's share button opens the share menu; choosing WeChat hands the card's link to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ShareMenuTest {

    @Test
    public void choosingWeChatSendsTheCardLinkToWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // Installed before the menu opens, so the package manager reports the target package as
        // present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        ShareInfoBean card = new ShareInfoBean();
        card.setId(7);
        card.setContent("Spring fair");

        CardListItem_1_Ordinary.showShareMenu(activity, "Fair", "Spring fair", "http://share.example/card/7", card);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        GridView grid = menu.getContentView().findViewById(R.id.share_grid_view);
        // The grid has one cell per entry in Config.icon.
        assertEquals(com.example.umshare.share.Config.icon.length, grid.getAdapter().getCount());
        // SHARE_TYPE_WX is used as this share target's position in the grid.
        StandInSession.tapItem(grid, com.example.umshare.share.Config.SHARE_TYPE_WX);

        assertFalse(menu.isShowing());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Fair", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The link only has to appear somewhere in the text, which may also carry other content.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/card/7"));
    }
}
