/*
 * Opens a card's comment screen as a list tap would, waits until its fragment reports the card's
 * id, and then works the comment box. The result is checked through the fragment's commentCount
 * and through CommunityApi's comment list. open, screen and loaded build that screen in steps and
 * are shared with CommunityCardTest. The recreate test calls the steps separately so it can load,
 * recreate and load again. Each test has its own logged-in session and server.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The comment screen opened for a card loads its detail, and a comment typed and sent there is stored by the backend and
 * shows in the card's comment list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w411dp-h891dp")
public class CommunityCommentFragmentTest {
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
    public void aSentCommentShowsInTheCardsCommentList() {
        int cardId = session.cardWith("钥匙");
        CommunityCommentFragment fragment = open(cardId);
        // The list fills the page under the title, and its tab row takes the tab bar out of the page.
        ListView rows = fragment.refreshLayout.getListView();
        View tabs = fragment.getView().findViewById(R.id.tab_layout);
        // Waits until the list has been laid out with a height and the tab row sits inside the
        // list's view tree.
        StandInSession.await(() -> rows.getHeight() > 0 && inside(tabs, rows));
        // The comment button is looked up inside the bottom bar, so a view with the same id
        // elsewhere is not picked.
        StandInSession.tap(fragment.getView().findViewById(R.id.comment_bottom_layout).findViewById(R.id.btn_comments_layout));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.comment_edittext_layout).getVisibility());

        ((EditText) fragment.getView().findViewById(R.id.comment_edittext)).setText("是我的，谢谢");
        // commentCount is read before sending, so the check below holds whatever count the card
        // already had.
        int before = fragment.commentCount;
        StandInSession.tap(fragment.getView().findViewById(R.id.comment_send));
        // The screen counts the comment once the backend has taken it.
        StandInSession.await(() -> fragment.commentCount == before + 1);

        StandInSession.Recorder<CommunityCommentListEntityWrapper> list = new StandInSession.Recorder<CommunityCommentListEntityWrapper>() {};
        // Asked of the backend directly, so the comment is checked as stored, not as drawn.
        CommunityApi.getInstance().getCardCommentList(UserSession.getInstance().getAccessToken(),
                String.valueOf(cardId), "0", "", list, null);
        StandInSession.await(() -> list.done);
        // Exactly one entry, so the send stored the comment once.
        assertEquals(1, list.result.getData().getList().size());
        assertEquals("是我的，谢谢", list.result.getData().getList().get(0).getComment());
    }

    @Test
    public void theKeyboardsSendKeySendsTheComment() {
        int cardId = session.cardWith("钥匙");
        CommunityCommentFragment fragment = open(cardId);
        StandInSession.tap(fragment.getView().findViewById(R.id.comment_bottom_layout).findViewById(R.id.btn_comments_layout));
        EditText edit = fragment.getView().findViewById(R.id.comment_edittext);
        edit.setText("放在门卫处了");
        int before = fragment.commentCount;
        // The soft keyboard's send key reaches the listener with no key event.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The same check as in the sent-comment test, now reached through the editor action.
        StandInSession.await(() -> fragment.commentCount == before + 1);
    }

    @Test
    public void theCommentScreenRecreatedShowsOneScreenForTheSameCard() {
        int cardId = session.cardWith("钥匙");
        ActivityController<CommunityCommentActivity> controller = screen(cardId);
        loaded(controller.get(), cardId);
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does; get() then returns the new activity.
        FragmentManager frames = controller.recreate().get().getSupportFragmentManager();
        // Counts the fragments placed in the content frame; 1 means the restored fragment was not
        // joined by a second one.
        assertEquals(1, frames.getFragments().stream().filter(f -> f.getId() == R.id.enpty_frame_layout).count());
        // The recreated screen must load the same card again.
        loaded(controller.get(), cardId);
    }

    /** The card's comment screen as a tap on the card in a list opens it, loaded. */
    static CommunityCommentFragment open(int cardId) {
        return loaded(screen(cardId).get(), cardId);
    }

    /** The card's comment screen, started as a tap on the card in a list starts it. */
    private static ActivityController<CommunityCommentActivity> screen(int cardId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityCommentActivity.class)
                .putExtra("type", CommunityCommentActivity.TYPE_COMMENT)
                .putExtra("id", cardId)
                .putExtra("source", CommunityCommentActivity.SOURCE_LIST);
        // setup() takes the activity through create, start, resume and visible, so the frame and
        // its fragment exist when loaded looks them up.
        return Robolectric.buildActivity(CommunityCommentActivity.class, intent).setup();
    }

    /** The screen's comment fragment, once it has loaded the card. */
    private static CommunityCommentFragment loaded(CommunityCommentActivity activity, int cardId) {
        // findFragmentById returns the fragment now in the frame; the cast fails if the screen put
        // another type there.
        CommunityCommentFragment fragment = (CommunityCommentFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.enpty_frame_layout);
        // Ready once the fragment's getCardId matches the requested card.
        StandInSession.await(() -> fragment.getCardId() == cardId);
        return fragment;
    }

    /**
     * Walks up from the view's parent, so a view is never counted as inside itself, and a detached
     * view returns false.
     */
    private static boolean inside(View view, View ancestor) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) return true;
        }
        return false;
    }
}
