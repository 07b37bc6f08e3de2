/*
 * Tests the points mall detail screen, CommunityMeIntegrationSecActivity type 11, with goods
 * fetched from the session's server through getBonusPointExchangeRuleList. Each test waits on a
 * Recorder for the goods list, takes the third entry, and starts the detail screen with it as
 * mallInfo. Points are added straight into the server's store with awardPoints. exchange taps the
 * price button and confirms the dialog, and resets ShadowToast first, so a toast check sees only
 * what that exchange produced.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.CommunityMeIntegrationSecActivity;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegralMallBean;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationInfo;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Points mall detail and exchange, started with the intent a mall goods row sends (type 11 with
 * the goods): plus and minus change the count and the price; without enough points the backend refuses; with them the exchange is recorded and
 * the points are spent, and the goods show among the user's gifts; a new exchange joins the records already shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunityMeIntegrationMallDetailFragmentTest {

    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = MeScreens.logIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void exchangesGoodsForPoints() {
        StandInSession.Recorder<IntegralMallBean> goods = new StandInSession.Recorder<IntegralMallBean>() {
        };
        // The result comes back through the Recorder, and the test polls its done flag before
        // reading result.
        CommunityApi.getInstance().getBonusPointExchangeRuleList(UserSession.getInstance().getAccessToken(), goods, null);
        StandInSession.await(() -> goods.done);
        // get(2) is the third goods entry; the gifts check at the end expects it to show as 定制帆布袋.
        IntegralMallBean.DataBean.ListBean bag = goods.result.getData().getList().get(2);
        Activity detail = MeScreens.start(MeScreens.intent(CommunityMeIntegrationSecActivity.class)
                .putExtra("type", (short) 11).putExtra("mallInfo", bag));
        TextView record = detail.findViewById(R.id.exchange_recode_numbers);
        TextView price = detail.findViewById(R.id.exchange_integration_btn);
        // The price text for a count of one is kept so the test can check that minus brings it
        // back.
        String one = price.getText().toString();
        StandInSession.tap(detail.findViewById(R.id.integration_exchange_add));
        // One tap on plus moves the count text from 1 to 2.
        assertEquals("2", ((TextView) detail.findViewById(R.id.integration_exchange_num_txt)).getText().toString());
        StandInSession.tap(detail.findViewById(R.id.integration_exchange_substract));
        assertEquals(one, price.getText().toString());

        exchange(detail);
        // No points have been awarded yet, so the server refuses the exchange and its refusal
        // shows as a toast.
        StandInSession.await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));

        // 500 points are added under the reason 签到, which must be enough for one bag.
        session.server.store().awardPoints(StandInSession.PHONE, 500, "签到");
        exchange(detail);
        // The number in parentheses at the end of the record text rises to 1 once the exchange has
        // been stored.
        StandInSession.await(() -> record.getText().toString().endsWith("(1)"));
        StandInSession.Recorder<IntegrationInfo> points = new StandInSession.Recorder<IntegrationInfo>() {
        };
        CommunityApi.getInstance().getIntegrationInfo(UserSession.getInstance().getAccessToken(), points, null);
        StandInSession.await(() -> points.done);
        // The balance before the award, plus 500, less the price of one bag, must come to 100.
        assertEquals(100, points.result.getData().getTotalCurrentCount());

        // 我的礼品 lists the exchanged goods.
        Activity gifts = MeScreens.start(MeScreens.intent(CommonFragmentActivity.class)
                .putExtra("type", CommonFragmentActivity.TYPE_MY_GIFT));
        MeScreens.awaitText(gifts.getWindow().getDecorView(), "定制帆布袋");
    }

    @Test
    public void aNewExchangeJoinsTheRecordsAlreadyShown() throws Exception {
        StandInSession.Recorder<IntegralMallBean> goods = new StandInSession.Recorder<IntegralMallBean>() {
        };
        CommunityApi.getInstance().getBonusPointExchangeRuleList(UserSession.getInstance().getAccessToken(), goods, null);
        StandInSession.await(() -> goods.done);
        IntegralMallBean.DataBean.ListBean bag = goods.result.getData().getList().get(2);
        session.server.store().awardPoints(StandInSession.PHONE, 1000, "签到");
        // The first exchange goes straight to the server before the screen opens, so the screen
        // has to load it as an existing record.
        StandInSession.post(session.server, "/api/community/exchangeBonusPoint", "access_token",
                UserSession.getInstance().getAccessToken(), "exchangeRuleId", String.valueOf(bag.getId()), "num", "1");
        Activity detail = MeScreens.start(MeScreens.intent(CommunityMeIntegrationSecActivity.class)
                .putExtra("type", (short) 11).putExtra("mallInfo", bag));
        TextView record = detail.findViewById(R.id.exchange_recode_numbers);
        StandInSession.await(() -> record.getText().toString().endsWith("(1)"));

        exchange(detail);
        // Both the header count and the history adapter must reach 2, which shows the new record
        // was added to the one already loaded and did not replace it.
        StandInSession.await(() -> record.getText().toString().endsWith("(2)"));
        assertEquals(2, ((ListView) detail.findViewById(R.id.exchange_recode_history)).getAdapter().getCount());
    }

    @Test
    public void theExchangeInstructionsOpenTheirPageFromTheAppsAssets() throws Exception {
        StandInSession.Recorder<IntegralMallBean> goods = new StandInSession.Recorder<IntegralMallBean>() {
        };
        CommunityApi.getInstance().getBonusPointExchangeRuleList(UserSession.getInstance().getAccessToken(), goods, null);
        StandInSession.await(() -> goods.done);
        Activity detail = MeScreens.start(MeScreens.intent(CommunityMeIntegrationSecActivity.class)
                .putExtra("type", (short) 11).putExtra("mallInfo", goods.result.getData().getList().get(2)));

        // The instructions page is checked as a file from the app's assets, not as a page from the
        // session's server.
        StandInSession.tap(detail.findViewById(R.id.exchang_recode_instruction));
        MeScreens.assertAssetPage(detail, "jingdong.html", "兑换说明");
    }

    /**
     * Resets the toast record so an earlier toast cannot satisfy a later wait, then taps the price
     * button and the confirm button of the dialog it shows. The caller waits for the outcome.
     */
    private static void exchange(Activity detail) {
        ShadowToast.reset();
        StandInSession.tap(detail.findViewById(R.id.exchange_integration_btn));
        StandInSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_btn2));
    }
}
