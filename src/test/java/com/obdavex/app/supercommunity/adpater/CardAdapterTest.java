/*
 * Builds CardAdapter directly on lists of CardItem made from entity objects filled in by hand.
 * Most tests go through show: it puts one card in a ListView set as the content of a bare
 * Activity, pumps the main looper for 100 ms so the row is laid out, and the test then looks for
 * the card's text with MeScreens.find. Other tests call the adapter itself: they count rows and
 * their types, reuse a row view through getView, or call the position listener. Others tap a card
 * and read the intent its screen started, or call the static shareCard and check for the popup.
 */
package com.obdavex.app.supercommunity.adpater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_8_Video_Circle;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;

import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.goplay.CardVoucherBean;
import com.obdavex.app.supercommunity.model.entity.life.LifeZiZaiGoodChangeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingDetailsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Kept in src/test/pending until CardAdapter compiles in the build (it needs App, ToastUtil,
 * CommunityState and the video part's NiceVideoPlayer through its items); then it moves to
 * src/test/java. The card list: every row keeps the view type its card was given, a footer row
 * closes a non-empty list, and a card deleted from its item leaves the list through the position
 * listener the adapter handed to that item.
 */
@RunWith(RobolectricTestRunner.class)
public class CardAdapterTest {

    @Test
    public void rowsKeepTheirTypeAndADeletedCardLeavesTheList() {
        // Two cards of different types; ids 11 and 12 let the delete below pick out the first one.
        CardCommonEntityWrapper ordinary = new CardCommonEntityWrapper();
        ordinary.setId(11);
        CardCommonEntityWrapper video = new CardCommonEntityWrapper();
        video.setId(12);
        List<CardAdapter.CardItem> cards = new ArrayList<>();
        cards.add(new CardAdapter.CardItem(CardAdapter.TYPE_COMMON_CARD, (Object) ordinary, new CardParameter(true)));
        cards.add(new CardAdapter.CardItem(CardAdapter.TYPE_VIDEO_COMMON, (Object) video, new CardParameter(false)));

        // Built on the application context, since this test only counts rows and never lays them
        // out.
        CardAdapter adapter = new CardAdapter(RuntimeEnvironment.getApplication(), cards);

        // Two cards plus the TYPE_OCCUPIED footer row that closes a non-empty list.
        assertEquals(3, adapter.getCount());
        assertEquals(CardAdapter.TYPE_COMMON_CARD, adapter.getItemViewType(0));
        assertEquals(CardAdapter.TYPE_VIDEO_COMMON, adapter.getItemViewType(1));
        assertEquals(CardAdapter.TYPE_OCCUPIED, adapter.getItemViewType(2));

        // What CardListItem_1_Ordinary's delete callback calls once the server confirmed.
        new PositionValueListenerA(adapter, 0).onIndexChanged(ordinary.getId());

        // With the first card gone, the video card moves to position 0 and the footer stays, which
        // leaves 2 rows.
        assertEquals(2, adapter.getCount());
        assertEquals(CardAdapter.TYPE_VIDEO_COMMON, adapter.getItemViewType(0));
        // getItem returns the CardItem, whose data must be the video card's own entity.
        assertEquals(video, adapter.getItem(0).data);
    }

    /**
     * The qualifiers give the screen a phone-sized width and height in dp, so the row is laid out
     * large enough for the touch to land on the time view.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFingerOnACardOpensItsDetail() throws Exception {
        CardCommonEntityWrapper card = new CardCommonEntityWrapper();
        card.setId(11);
        // The card gets a publish time and an empty image list before it is bound.
        card.setPubTime("2020-05-06 12:30:45");
        card.setImages(new ArrayList<>());
        List<CardAdapter.CardItem> cards = new ArrayList<>();
        cards.add(new CardAdapter.CardItem(CardAdapter.TYPE_COMMON_CARD, (Object) card, new CardParameter(true)));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(screen);
        list.setAdapter(new CardAdapter(screen, cards));
        screen.setContentView(list);
        MeScreens.pump(100);

        // Waits just over a second so the tap is not dropped by the one-second repeated-click rule
        // that the search box also keeps.
        Thread.sleep(1001);
        // touch sends a down and an up through the root view at the middle of the time view, then
        // runs the looper for 50 ms so the click is handled.
        MeScreens.touch(list.findViewById(R.id.community_card_item_time));
        // started passes over other started screens and returns the comment screen's intent, and
        // its id extra must be the card's 11; a missing extra reads as 0.
        assertEquals(11, MeScreens.started(screen, CommunityCommentActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void aRentingVideoPostWithoutPicturesIsListed() {
        CardRentingEntityWrapper post = new CardRentingEntityWrapper();
        post.setId(21);
        post.setPubTime("2020-05-06 12:30:45");
        post.setMasterPropName("两室一厅出租");
        // Its words show as written, a "<" among them.
        post.setContent("月租<3000，押一付一");
        // An atype of v and a video path, with no images set, make this the video post without
        // pictures.
        post.setAtype("v");
        post.setVideo("/files/room.mp4");
        // Shown with an empty search word, as in every test here except the circle search one.
        ListView list = show("", new CardAdapter.CardItem(CardAdapter.TYPE_RENTING, (Object) post, new CardParameter(false)));
        assertNotNull(MeScreens.find(list, "两室一厅出租"));
        // find matches with contains on a single text view, so the whole content, the "<"
        // included, must appear in one view.
        assertNotNull(MeScreens.find(list, "月租<3000，押一付一"));
    }

    @Test
    public void aRentingDetailsVideoPostWithoutPicturesIsListed() {
        CardRentingDetailsEntityWrapper post = new CardRentingDetailsEntityWrapper();
        post.setId(22);
        post.setPubTime("2020-05-06 12:30:45");
        post.setMasterPropName("一室户出租");
        post.setAtype("v");
        post.setVideo("/files/room.mp4");
        // The details type gets the same video setup, with a title only and no content.
        ListView list = show("", new CardAdapter.CardItem(CardAdapter.TYPE_RENTING_DETAILS, (Object) post, new CardParameter(false)));
        assertNotNull(MeScreens.find(list, "一室户出租"));
    }

    @Test
    public void anEndedResaleCardSaysItHasEnded() {
        CardCommonEntityWrapper resale = new CardCommonEntityWrapper();
        resale.setId(31);
        resale.setPubTime("2020-05-06 12:30:45");
        resale.setImages(new ArrayList<>());
        // The style goes on the card's parameter, not on the card, and with 106 the row must show
        // 结束.
        CardParameter ended = new CardParameter(false);
        ended.setCard_style((short) 106);
        ListView list = show("", new CardAdapter.CardItem(CardAdapter.TYPE_COMMON_CARD_TWO, (Object) resale, ended));
        assertNotNull(MeScreens.find(list, "结束"));
    }

    @Test
    public void aGoldenVoucherShowsItsRule() {
        CardVoucherBean.Data voucher = new CardVoucherBean.Data();
        voucher.setId(41);
        voucher.setCouponName("平台抵用券");
        // couponType is a public field and is set directly, beside the setters.
        voucher.setItemType(2001);
        voucher.couponType = 2;
        voucher.setUseRule("满 50 可用");
        voucher.setValidFromDate(new Date());
        voucher.setValidToDate(new Date());
        ListView list = show("", new CardAdapter.CardItem(CardAdapter.TYPE_VOUCHER, (Object) voucher, new CardParameter(false)));
        // The rule text must show as given, with its spaces.
        assertNotNull(MeScreens.find(list, "满 50 可用"));
    }

    @Test
    public void aGoodChangeCardWithNoAdsIsListed() {
        // An entity with nothing set, so it has no ads; the row only has to be laid out and shown.
        ListView list = show("", new CardAdapter.CardItem(CardAdapter.TYPE_GOOD_CHANGE,
                (Object) new LifeZiZaiGoodChangeEntityWrapper(), new CardParameter(false)));
        // getChildAt(0) is the card's row; if the list laid none out it is null and the call
        // throws.
        assertTrue(list.getChildAt(0).isShown());
    }

    @Test
    public void aCircleWithoutACityIsFoundBySearch() {
        RecommendCircleEntityWrapper.RecommendCircleBean circle = new RecommendCircleEntityWrapper.RecommendCircleBean();
        circle.setId(51);
        circle.setName("跑步圈");
        // The circle has only an id and a name, with no city, and the search word is part of its
        // name.
        ListView list = show("跑步", new CardAdapter.CardItem(CardAdapter.TYPE_CIRCLE_SEARCH, (Object) circle, new CardParameter(false)));
        assertNotNull(MeScreens.find(list, "跑步圈"));
    }

    @Test
    public void aLikedVideoCardWithoutItsVideoIsListed() {
        // A user bean with a nickname is set on UserSession for this row and set back to null in
        // finally, so it does not leak into later tests.
        UserBean me = new UserBean();
        me.setNickname("小王");
        UserSession.getInstance().setUserBean(me);
        // CardBean is filled like a map with templateId, id and content keys.
        CardBean liked = new CardBean();
        liked.put("templateId", 5);
        liked.put("id", 61);
        liked.put("content", "晨跑打卡");
        // This CardItem constructor takes no parameter, so one is assigned to the field
        // afterwards.
        CardAdapter.CardItem item = new CardAdapter.CardItem(CardAdapter.TYPE_LIKE, liked);
        item.cardParameter = new CardParameter(false);
        try {
            assertNotNull(MeScreens.find(show("", item), "晨跑打卡"));
        } finally {
            UserSession.getInstance().setUserBean(null);
        }
    }

    @Test
    public void aRecycledLazyCardRowShowsTheCardItIsGiven() {
        List<CardAdapter.CardItem> cards = new ArrayList<>();
        // Two lazy cards, each with an empty Video object and its own content.
        for (String words : new String[] {"第一条视频", "第二条视频"}) {
            CardCommonEntityWrapper card = new CardCommonEntityWrapper();
            card.setContent(words);
            card.setVideo(new CardCommonEntityWrapper.Video());
            cards.add(new CardAdapter.CardItem(CardAdapter.TYPE_COMMON_CARD_LAZY, (Object) card, new CardParameter(false)));
        }
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CardAdapter adapter = new CardAdapter(screen, cards);
        ListView list = new ListView(screen);
        // Scrolling on, the list hands the first card's row back for the second card.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        // The reused row must show the second card's text and none of the first, so binding must
        // replace every text it set before.
        assertNotNull(MeScreens.find(row, "第二条视频"));
        assertNull(MeScreens.find(row, "第一条视频"));
    }

    @Test
    public void aFollowedCommunityWhoseLatestPostIsAPictureSaysSo() {
        // A followed community whose latest post has an empty content.
        CommunityAttentiveListEntityWrapper.DataBean.ListBean community = new CommunityAttentiveListEntityWrapper.DataBean.ListBean();
        community.setName("阳光小区");
        CommunityAttentiveListEntityWrapper.DataBean.ListBean.LatestMomentBean moment =
                new CommunityAttentiveListEntityWrapper.DataBean.ListBean.LatestMomentBean();
        moment.setPubUname("小李");
        moment.setContent("");
        community.setLatestMoment(moment);
        ListView list = show("", new CardAdapter.CardItem(CardAdapter.TYPE_ATTENTION, (Object) community, new CardParameter(false)));
        // The expected text is the author's name followed by the words for a posted picture.
        assertNotNull(MeScreens.find(list, "小李发布了图片"));
    }

    @Test
    public void aRentingPostCanBeSharedFromTheVideoCircleCard() {
        // The screen gets an empty FrameLayout as its content and is registered as the current
        // activity in ActivityStack before shareCard runs.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(new FrameLayout(screen));
        ActivityStack.getInstance().setCurrentActivity(screen);
        // The share address template is a static field on MainActivity, set for the call and reset
        // to null in finally so other tests start with none.
        MainActivity.shareCardInfoUrl = "http://share.example/card/$";
        CardRentingEntityWrapper post = new CardRentingEntityWrapper();
        post.setId(23);
        post.setContent("两室一厅出租");
        try {
            CardListItem_8_Video_Circle.shareCard(post);
            // The share panel counts as opened when the application's latest popup window is
            // showing.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        } finally {
            MainActivity.shareCardInfoUrl = null;
        }
    }

    /** Shows the card, searched for the word ("" for none), in a list on a screen, laid out. */
    private static ListView show(String searchTab, CardAdapter.CardItem card) {
        // A new screen for each call, so each card is shown alone, with only its footer after it.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CardAdapter adapter = new CardAdapter(screen, new ArrayList<>(Collections.singletonList(card)));
        // The search word goes to the adapter before the list is bound, so the row binds with it.
        adapter.setSearchTab(searchTab);
        ListView list = new ListView(screen);
        list.setAdapter(adapter);
        screen.setContentView(list);
        // 100 ms of looper runs let the list lay the row out before the caller looks for text.
        MeScreens.pump(100);
        return list;
    }
}
