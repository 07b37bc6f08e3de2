/*
 * Checks where each row of the me tab leads. setUp logs in and clears two static web-page URLs;
 * tearDown stops the session. Each test shows CommunityMeFragment, taps a row and reads the intent
 * it started from the shadow activity: web rows are checked by the url extra of a
 * ServiceWebActivity intent, and native rows by their target class and type extra through opens.
 * openRow goes one step further, starting the CommonFragmentActivity it opened and returning it so
 * its list can be awaited. Before opening its row, the activities test signs the user up through
 * CommunityApi.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BuildingInterRecordActivity;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListRespModel;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The me tab's wallet and orders: the wallet row opens the wallet page with the user's token once
 * the backend reported the wallet; the orders row fetches the service links and opens the person
 * centre page; the tickets row lists the user's voucher, unstamped; the activities row lists an
 * activity the user signed up for; every other row (and the header, and the points) opens its
 * screen, the address row the address page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityMeClickListenerTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = MeScreens.logIn();
        // These static fields outlive a test, so clearing them keeps URLs from an earlier test
        // from reaching the orders and address rows checked below.
        MainActivity.personCenterUrl = "";
        MainActivity.addressManageUrl = "";
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theWalletRowOpensTheWalletPage() {
        CommunityMeFragment me = StandInSession.show(new CommunityMeFragment());
        // The wallet row is tapped only once the fragment holds a redirect URL, that is once the
        // backend has reported the wallet.
        StandInSession.await(() -> !me.redirectUrl.isEmpty());

        StandInSession.tap(me.getView().findViewById(R.id.community_me_wallent_layout));

        Intent page = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(ServiceWebActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is the running backend's base URL, the wallet redirect path and the
        // session's current token.
        assertEquals(session.server.url() + "/api/community/wallet/v2/sendRedirect?access_token="
                + UserSession.getInstance().getAccessToken(), page.getStringExtra("url"));
    }

    @Test
    public void theOrdersRowOpensThePersonCentre() {
        CommunityMeFragment me = StandInSession.show(new CommunityMeFragment());
        View orders = me.getView().findViewById(R.id.community_me_order_layout);
        StandInSession.tap(orders);

        // The orders row fetches its links first, so the intent comes later; peek waits for it
        // without taking it off the queue.
        StandInSession.await(() -> shadowOf(me.getActivity()).peekNextStartedActivity() != null);
        Intent page = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(ServiceWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/h5/personCenterUrl"));
    }

    @Test
    public void theTicketsRowListsTheUsersVoucher() {
        Activity tickets = openRow(R.id.rl_community_me_ticket_layout, (short) 6);
        MeScreens.awaitText(tickets.getWindow().getDecorView(), "周边咖啡 10 元券");
        // Going up two parents from the title reaches the voucher item, assuming the item layout
        // nests the title that deep.
        View ticket = (View) MeScreens.find(tickets.getWindow().getDecorView(), "周边咖啡 10 元券").getParent().getParent();
        // The state image stays hidden on a voucher that is not stamped.
        assertFalse(ticket.findViewById(R.id.item_ticket_state_img).isShown());
    }

    @Test
    public void theActivitiesRowListsTheActivitySignedUpFor() {
        StandInSession.Recorder<OfflineActivityListRespModel> list = new StandInSession.Recorder<OfflineActivityListRespModel>() {
        };
        CommunityApi.getInstance().getOfflineActivityListPage("1", "10", "1", list, null);
        StandInSession.await(() -> list.done);
        // Takes the first activity of the returned page, so the backend must list at least one.
        OfflineActivityListModel activity = list.result.data.list.get(0);
        StandInSession.Recorder<EntityWrapper> signUp = new StandInSession.Recorder<EntityWrapper>() {
        };
        CommunityApi.getInstance().signUpOfflineActivity(UserSession.getInstance().getAccessToken(), String.valueOf(activity.id), "", signUp, null);
        StandInSession.await(() -> signUp.done);

        Activity mine = openRow(R.id.rl_community_me_activities_layout, (short) 44);
        // The list is checked by the name of the same activity the user just signed up for.
        MeScreens.awaitText(mine.getWindow().getDecorView(), activity.name);
    }

    @Test
    public void theOtherRowsOpenTheirScreens() {
        CommunityMeFragment me = StandInSession.show(new CommunityMeFragment());
        // Waiting for the phone number means the profile has loaded before any row is tapped.
        MeScreens.awaitText(me.getView(), StandInSession.PHONE);
        // assertEquals compares boxed objects, so (short) 7 is a Short and only a short type extra
        // of 7 passes; an Integer 7 would not.
        opens(me, R.id.title_layout_across, CommonFragmentActivity.class, (short) 7);
        opens(me, R.id.community_me_integral_layout, CommonFragmentActivity.class, (short) 41);
        opens(me, R.id.rl_community_me_collection_layout, CommonFragmentActivity.class, (short) 5);
        opens(me, R.id.rl_community_me_gift_layout, CommonFragmentActivity.class, (short) 45);
        opens(me, R.id.rl_community_me_recommend_layout, CommonFragmentActivity.class, (short) 9);
        // A null type expects no type extra, or an intent with no extras at all.
        opens(me, R.id.rl_community_building_record_layout, BuildingInterRecordActivity.class, null);
        // These rows carry their type as a String, so the expected value is a String too.
        opens(me, R.id.rl_community_me_propertyservice_layout, UserServiceActivity.class, "SERVICE_LIST");
        opens(me, R.id.rl_community_me_house_layout, UserServiceActivity.class, "PROPERTY_IDENTIFY");
        opens(me, R.id.rl_community_me_invoice_layout, UserServiceActivity.class, "MY_INVOICE_LIST");

        StandInSession.tap(me.getView().findViewById(R.id.rl_community_me_address_layout));
        StandInSession.await(() -> shadowOf(me.getActivity()).peekNextStartedActivity() != null);
        Intent page = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(ServiceWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/h5/addressManageUrl"));
    }

    /** Taps the row and checks that it started the screen with that type. */
    private static void opens(CommunityMeFragment me, int row, Class<? extends Activity> screen, Object type) {
        StandInSession.tap(me.getView().findViewById(row));
        Intent opened = MeScreens.started(me.getActivity(), screen);
        assertNotNull(screen.getSimpleName() + " not started", opened);
        // An intent with no extras counts as having no type, so it passes only when the expected
        // type is null.
        assertEquals(type, opened.getExtras() == null ? null : opened.getExtras().get("type"));
    }

    /** Taps the me tab's row and starts the screen of the type it opens. */
    private Activity openRow(int row, short type) {
        CommunityMeFragment me = StandInSession.show(new CommunityMeFragment());
        StandInSession.tap(me.getView().findViewById(row));
        Intent opened = MeScreens.started(me.getActivity(), CommonFragmentActivity.class);
        // A missing type extra reads as the default 0, which never equals the types 6 and 44
        // passed in here.
        assertEquals(type, opened.getShortExtra("type", (short) 0));
        // The opened intent is used to build the screen, so the returned activity shows what the
        // row would have shown.
        return MeScreens.start(opened);
    }
}
