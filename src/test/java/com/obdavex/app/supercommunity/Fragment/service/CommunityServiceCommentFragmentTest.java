/*
 * Checks that a comment posted from the comment screen reaches a service's comment list. The list
 * screen (TYPE_SERVICE_COMMENT_LIST) is opened for the service carried in an ItemData. The test
 * waits for the first load and expects an empty list. It then taps the comment button and builds
 * the started comment screen from the recorded intent. After typing and sending, it waits for that
 * screen to finish and for the same list fragment to hold exactly the new comment.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommunityServiceCommentFragmentTest {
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
    public void aCommentPostedOnTheCommentScreenShowsInTheServicesCommentList() {
        ItemData service = new ItemData();
        service.setTitle("201");
        service.setDescription("1");
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("type", CommonFragmentActivity.TYPE_SERVICE_COMMENT_LIST)
                .putExtra("commonFragmentData", service);
        CommonFragmentActivity listActivity = Robolectric.buildActivity(CommonFragmentActivity.class, listIntent).setup().get();
        CommunityServiceCommentListFragment list = (CommunityServiceCommentListFragment) listActivity
                .getSupportFragmentManager().findFragmentById(R.id.enpty_frame_layout);
        // A page above zero together with an adapter marks the first load as done; checking the
        // size earlier could pass on a list that has not loaded yet.
        StandInSession.await(() -> list.page > 0 && list.adapter != null);
        assertEquals(0, list.commentItems.size());

        StandInSession.tap(list.getView().findViewById(R.id.comment_service_comment_txt));
        Intent commentIntent = shadowOf(listActivity).getNextStartedActivity();
        // Robolectric only records the intent the tap starts, so the comment screen is built here
        // from it.
        CommonFragmentActivity commentActivity = Robolectric.buildActivity(CommonFragmentActivity.class, commentIntent).setup().get();
        CommunityServiceCommentFragment comment = (CommunityServiceCommentFragment) commentActivity
                .getSupportFragmentManager().findFragmentById(R.id.enpty_frame_layout);
        ((EditText) comment.getView().findViewById(R.id.community_service_comment_edittext)).setText("师傅准时上门，修得很好");
        // The title bar's right text sends the comment.
        StandInSession.tap(comment.getView().findViewById(R.id.title_bar_right_txt));

        // The comment screen must finish first, as the list's own refresh is then awaited.
        StandInSession.await(commentActivity::isFinishing);
        // The test never reloads the list, so the list screen must pick up the new comment by
        // itself.
        StandInSession.await(() -> list.commentItems.size() == 1);
        // Each list item wraps a ListBean, and its comment must equal the text typed above.
        assertEquals("师傅准时上门，修得很好",
                ((CommunityCommentListEntityWrapper.DataBean.ListBean) list.commentItems.get(0).getData()).getComment());
    }
}
