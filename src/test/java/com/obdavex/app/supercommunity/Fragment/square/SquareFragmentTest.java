/*
 * Checks the home tab SquareFragment against StandInSession's backend, with community "1" saved in
 * SharedPrefs before each test. Most tests first wait for HomeCardAdapter to hold a notice card,
 * which shows the home page reply has been bound. They then read the adapter's items, scroll
 * contentView with setSelection and idle the main looper so rows lay out. noticeCard and
 * managerCard find cards by their type or data, and onScreen turns a view's position into a Rect
 * for layout checks. One test replays an edited home page reply through HomePageCallback.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.adpater.HomeCardAdapter;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemSquareService;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.config.AppConfig;
import com.obdavex.app.supercommunity.model.entity.life.CustomerNoticeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.HomePageBean;
import com.obdavex.app.supercommunity.model.entity.square.HomePageNewEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.widget.ManagerCardDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The home tab loads the chosen community's home page from the backend and shows its
 * cards, the notices of that community among them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SquareFragmentTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        // The preference singleton outlives a test, so every setUp writes the community id again.
        SharedPrefs.getInstance().putString("community", "1");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void homeTabShowsTheNoticesOfTheChosenCommunity() {
        SquareFragment fragment = StandInSession.show(new SquareFragment());
        // The notice card appears only after the home page reply has been bound to the adapter.
        StandInSession.await(() -> noticeCard(fragment) != null);

        List<String> titles = new ArrayList<>();
        for (CustomerNoticeEntityWrapper.CustomerNoticeListBean notice : noticeCard(fragment).getData()) {
            titles.add(notice.title);
        }
        // Comparing the list's string form checks both titles and their order at once.
        assertEquals("[物业费缴纳提醒, 停水通知：周三 9:00-12:00 二期停水检修]", titles.toString());

        // The title's search button opens the community's search.
        StandInSession.tap(fragment.getView().findViewById(R.id.search_button));
        Intent search = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CommonFragmentActivity.class.getName(), search.getComponent().getClassName());
        // The search intent carries the chosen community id as the string extra "id".
        assertEquals("1", search.getStringExtra("id"));
    }

    /** A signed-in user who has not chosen a community yet opens the home tab. */
    @Test
    public void signedInWithNoCommunityYetTheHomeTabOpens() {
        session.logIn();
        // The empty string overrides the "1" written in setUp.
        SharedPrefs.getInstance().putString("community", "");
        SquareFragment fragment = StandInSession.show(new SquareFragment());
        // isShown holds only when the view and all its parents are visible and attached to a
        // window.
        assertTrue(fragment.getView().isShown());
    }

    /** At phone size the square lays out its first screen of cards: the four adverts' box spans the screen less 30dp. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void squareLaysOutItsCardsAtPhoneSize() {
        SquareFragment fragment = StandInSession.show(new SquareFragment());
        StandInSession.await(() -> noticeCard(fragment) != null);
        shadowOf(Looper.getMainLooper()).idle();

        // Selects each four-adverts card so its row gets laid out; if there is more than one, the
        // last one wins.
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            if (fragment.adapter.getItem(i).type == HomeCardAdapter.TYPE_FOUR_AD) {
                fragment.contentView.setSelection(i);
            }
        }
        // Idling again lets the list lay out the newly selected rows before the view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View box = fragment.contentView.findViewById(R.id.item_commodity_classify_root_layout);
        // At the 411dp width set above, the box must be exactly the list's width less dp2px(30).
        assertEquals(fragment.contentView.getWidth() - DisplayUtils.dp2px(30), box.getWidth());

        // The community's activities card, a horizontal list, gives each activity its width.
        fragment.contentView.setSelection(fragment.adapter.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = fragment.contentView.findViewById(R.id.goplay_activity_title);
        assertEquals("亲子手工课", title.getText().toString());
        assertTrue(title.getWidth() > 0);
    }

    /** A community with no adverts: its home page shows, its banner first. */
    @Test
    public void aHomePageWithNoAdvertsIsShown() throws Exception {
        SquareFragment fragment = StandInSession.show(new SquareFragment());
        StandInSession.await(() -> noticeCard(fragment) != null);
        // Fetches the same home page reply the fragment received, as JSON, so it can be changed
        // before the replay.
        JSONObject page = StandInSession.post(session.server, "/api/community/v2/home", "communityId", "1");
        // An empty sliders array gives a home page with no adverts.
        page.getJSONObject("data").put("sliders", new JSONArray());
        // Hands the changed reply to a new HomePageCallback for this fragment; the idle then lets
        // the adapter rebind.
        new HomePageCallback(fragment).onSuccess(page.toJavaObject(HomePageNewEntityWrapper.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeCardAdapter.TYPE_BANNER, fragment.adapter.getItem(0).type);
        assertTrue(fragment.contentView.getChildAt(0).isShown());
    }

    /** A community with four services or fewer gets each of them on the home tab's services card. */
    @Test
    public void servicesCardShowsFourServicesOrFewer() {
        SquareFragment fragment = StandInSession.show(new SquareFragment());
        // The backend gives this community five services; waiting for all 5 makes sure the list is
        // complete before four are taken.
        StandInSession.await(() -> fragment.serviceList.size() == 5);
        SquareServiceEntityWrapper four = new SquareServiceEntityWrapper();
        // subList is a view of serviceList, so the copy into a new ArrayList keeps the card's data
        // apart from the fragment's list.
        four.setData(new ArrayList<>(fragment.serviceList.subList(0, 4)));

        // The card is built on its own with no parent, so its list shows only the four services it
        // is given.
        ItemSquareService card = new ItemSquareService(fragment.getActivity(), null);
        card.setData(four);
        assertEquals(4, ((RecyclerView) card.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    /**
     * A resident's housekeeper card: its WeChat button opens the housekeeper's card, head, name,
     * greeting and QR code one under another above 保存图片, which saves the card as a picture.
     */
    @Test
    public void housekeeperWeChatCardShowsTheCodeAndSavesIt() throws Exception {
        session.logIn();
        // This request is made before the fragment is shown, so the home page the fragment loads
        // already reflects it.
        StandInSession.post(session.server, "/api/community/authCardInfo",
                "access_token", UserSession.getInstance().getAccessToken(), "communityId", "1");
        // Saving the picture writes to storage, so both storage permissions are granted before the
        // tap.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SquareFragment fragment = StandInSession.show(new SquareFragment());
        // managerCard returns -1 until the adapter holds the housekeeper card.
        StandInSession.await(() -> managerCard(fragment) >= 0);
        fragment.contentView.setSelection(managerCard(fragment));
        shadowOf(Looper.getMainLooper()).idle();

        StandInSession.tap(fragment.contentView.findViewById(R.id.sq_periphery_wx));
        // getCurrentInstance gives the dialog that the tap just opened.
        ManagerCardDialog card = ManagerCardDialog.getCurrentInstance();
        assertTrue(card.dialog.isShowing());
        // The QR code is set later than the dialog opens; a BitmapDrawable in the view means it
        // has arrived.
        StandInSession.await(() -> card.qrCodeView.getDrawable() instanceof BitmapDrawable);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("管家1号", card.nameView.getText().toString());
        assertTrue(card.contentView.getText().toString().contains("阳光花园"));
        Rect head = onScreen(card.headLayout);
        Rect name = onScreen(card.nameView);
        Rect greeting = onScreen(card.contentView);
        Rect code = onScreen(card.qrCodeView);
        Rect cardRect = onScreen(card.cardLayout);
        Rect save = onScreen(card.saveButton);
        // Each pair must not overlap: the upper view ends at or above the next one's top, and the
        // message prints both rects on failure.
        assertTrue(head + " " + name, head.bottom <= name.top);
        assertTrue(name + " " + greeting, name.bottom <= greeting.top);
        assertTrue(greeting + " " + code, greeting.bottom <= code.top);
        assertTrue(cardRect + " " + save, cardRect.bottom <= save.top);

        StandInSession.tap(card.saveButton);
        StandInSession.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only names of the form manager_qrcode_ followed by digits and .jpg count, and exactly
        // one such file must exist.
        File[] saved = new File(AppConfig.StoragePaths.saveImages)
                .listFiles((dir, file) -> file.matches("manager_qrcode_\\d+\\.jpg"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
    }

    /**
     * getLocationOnScreen fills at with x and then y; e.g. a 100x40 view at (20, 300) gives
     * Rect(20, 300, 120, 340).
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static int managerCard(SquareFragment fragment) {
        HomeCardAdapter adapter = fragment.adapter;
        // The adapter check in the loop condition makes this return -1 while the fragment has no
        // adapter yet.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            HomeCardAdapter.AdapterItem item = adapter.getItem(i);
            // Only a housekeeper entry whose isMasterChildByCommunityId equals 1 counts, and its
            // position is what setSelection scrolls to.
            if (item != null && item.data instanceof HomePageBean.AllManager
                    && ((HomePageBean.AllManager) item.data).isMasterChildByCommunityId == 1) {
                return i;
            }
        }
        return -1;
    }

    private static CustomerNoticeEntityWrapper noticeCard(SquareFragment fragment) {
        HomeCardAdapter adapter = fragment.adapter;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            HomeCardAdapter.AdapterItem item = adapter.getItem(i);
            if (item != null && item.type == HomeCardAdapter.TYPE_NOTICE) {
                // The first notice card found is returned, and its data is cast to
                // CustomerNoticeEntityWrapper.
                return (CustomerNoticeEntityWrapper) item.data;
            }
        }
        return null;
    }
}
