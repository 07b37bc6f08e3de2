/*
 * Builds the adapter over two sign-up entries and a trailing add row, with Rows choosing layouts
 * by view type. Rows are bound one at a time into a FrameLayout on a live Activity, so typed text
 * and taps reach the adapter's listeners. Each entry's beans follow the key order given to entry:
 * index 0 is name, 1 phone, 2 and 3 the extras. The last test drops this setup and takes the
 * adapter from the real OfflineEventActivity join fragment, with a logged-in StandInSession.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.d.lib.pulllayout.rv.adapter.MultiItemTypeSupport;
import com.d.lib.common.component.loader.v4.BaseLoaderFragment;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.Fragment.me.MeScreens;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.activity.OfflineEventActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinAddItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListRespModel;
import com.obdavex.app.supercommunity.network.CommunityApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline event sign-up form: what is typed lands in the entry that is sent, the extra fields
 * show only for entries that have them, an entry can be removed, and the add row asks for one more;
 * on the sign-up screen it gives one more entry, and two attendees sign up together.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineEventJoinItemAdapterTest {

    private OfflineEventJoinItemAdapter adapter;
    private FrameLayout parent;
    /**
     * plain has only the name and phone keys, while extra adds two extra-info keys, and the
     * assertions expect those keys to decide whether the extra blocks show.
     */
    private OfflineActivityJoinItem plain;
    private OfflineActivityJoinItem extra;

    @Before
    public void setUp() {
        plain = entry("signUpName", "signUpPhone");
        extra = entry("signUpName", "signUpPhone", "signUpExtraInfoOne", "signUpExtraInfoTwo");
        List<OfflineActivityJoinItem> items = new ArrayList<>();
        items.add(plain);
        items.add(extra);
        // The add row comes last, as on the screen, and Rows gives it view type 1 and so the add
        // layout.
        items.add(new OfflineActivityJoinAddItem());
        adapter = new OfflineEventJoinItemAdapter(RuntimeEnvironment.getApplication(), items, new Rows());
        // The rows are shown on a screen, so that they can be tapped.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(screen);
        screen.setContentView(parent);
    }

    @Test
    public void typedTextIsKeptInTheEntryAndExtraFieldsShowOnlyWhenTheEntryHasThem() {
        // Binding position 0 gives the plain entry's row, and setText on its fields should write
        // straight into that entry's beans.
        CommonHolder first = bind(0);
        ((EditText) first.getView(R.id.et_name)).setText("张三");
        ((EditText) first.getView(R.id.et_phone)).setText("13911112222");
        assertEquals("张三", plain.beans.get(0).value);
        assertEquals("13911112222", plain.beans.get(1).value);
        // entry sets tag and key to the same string, so this check cannot tell which of the two
        // the label shows.
        assertEquals("signUpName", ((TextView) first.getView(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, first.getView(R.id.llyt_extra1).getVisibility());
        assertEquals(View.GONE, first.getView(R.id.llyt_extra2).getVisibility());
        // The hidden blocks take their fields with them.
        assertTrue(hidden(first.getView(R.id.et_extra1)) && hidden(first.getView(R.id.et_extra2)));

        CommonHolder second = bind(1);
        ((EditText) second.getView(R.id.et_extra2)).setText("浦东");
        // extra2 maps to the fourth key given to entry, so its text lands in beans.get(3).
        assertEquals("浦东", extra.beans.get(3).value);
        assertEquals(View.VISIBLE, second.getView(R.id.llyt_extra1).getVisibility());
        assertEquals(View.VISIBLE, second.getView(R.id.llyt_extra2).getVisibility());
    }

    /** A row scrolled off and bound to another entry writes only into the entry it now shows. */
    @Test
    public void aRecycledRowTypesIntoTheEntryItShowsOnly() {
        CommonHolder row = bind(0);
        ((EditText) row.getView(R.id.et_name)).setText("张三");
        // Binding the same holder again, as a RecyclerView does when it reuses a row, must leave
        // plain with its first text and send only the new text to extra.
        adapter.onBindViewHolder(row, 1);
        ((EditText) row.getView(R.id.et_name)).setText("李四");
        assertEquals("张三", plain.beans.get(0).value);
        assertEquals("李四", extra.beans.get(0).value);
    }

    @Test
    public void deleteRemovesThatEntryAndTheAddRowAsksForAnother() {
        // A one-element array lets the anonymous listener set a flag the test can read afterwards.
        final boolean[] asked = {false};
        adapter.setListener(new OfflineEventJoinItemAdapter.OnJoinAddListener() {
            @Override
            public void onAddClicked() {
                asked[0] = true;
            }
        });

        // Deleting row 0 removes plain, so the size drops from 3 to 2 and extra moves to index 0.
        StandInSession.tap(bind(0).getView(R.id.iv_delete));
        assertEquals(2, adapter.getDatas().size());
        assertSame(extra, adapter.getDatas().get(0));

        // After the delete the add row sits at position 1, and a tap on its item view is expected
        // to call onAddClicked.
        StandInSession.tap(bind(1).itemView);
        assertTrue(asked[0]);
    }

    @Test
    public void onTheSignUpScreenTheAddRowGivesOneMoreEntryAndTwoAttendeesSignUp() throws Exception {
        // setUp makes no session, so this test starts its own and stops it in finally even if an
        // assertion fails.
        StandInSession session = new StandInSession();
        try {
            session.logIn();
            StandInSession.Recorder<OfflineActivityListRespModel> list = new StandInSession.Recorder<OfflineActivityListRespModel>() {
            };
            // The list request supplies a real event id, and the first event in the answer is the
            // one signed up for.
            CommunityApi.getInstance().getOfflineActivityList("1", "20", "1", list, null);
            StandInSession.await(() -> list.done);
            // The id is put as a long, so the activity must read it back with a long getter.
            OfflineEventActivity screen = MeScreens.start(MeScreens.intent(OfflineEventActivity.class)
                    .putExtra(OfflineEventActivity.EXTRA_TYPE, OfflineEventActivity.TYPE_JOIN)
                    .putExtra(OfflineEventActivity.EXTRA_ID, (long) list.result.data.list.get(0).id));
            BaseLoaderFragment<?, ?> join = (BaseLoaderFragment<?, ?>) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            // From here on, bind works on the screen's own adapter and entries, not the fixture
            // built in setUp.
            adapter = (OfflineEventJoinItemAdapter) join.mAdapter;

            // The add row is found through its label text, and the tap goes to the label's parent
            // view.
            StandInSession.tap((View) MeScreens.find(join.getView(), "添加报名人").getParent());
            // Three items means two entries plus the add row, and the loop below fills exactly
            // those two entries.
            assertEquals(3, adapter.getItemCount());
            // Each entry gets a distinct name and phone, for example entry 1 gets 报名人1 and phone
            // 13911112221.
            for (int i = 0; i < 2; i++) {
                ((EditText) bind(i).getView(R.id.et_name)).setText("报名人" + i);
                ((EditText) bind(i).getView(R.id.et_phone)).setText("1391111222" + i);
            }
            // The screen finishing is the only sign of a successful sign-up, so the test waits for
            // it.
            StandInSession.tap(join.getView().findViewById(R.id.tv_join));
            StandInSession.await(screen::isFinishing);
        } finally {
            session.stop();
        }
    }

    private static boolean hidden(View view) {
        // The walk covers the view itself and each View parent, and it stops at the first parent
        // that is not a View, such as the view root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() == View.GONE) return true;
        }
        return false;
    }

    private CommonHolder bind(int position) {
        // Every call creates a new holder for the position's view type before binding, so bind
        // never reuses a row.
        CommonHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        // Only one row is attached at a time, so a holder returned earlier is detached once bind
        // is called again.
        parent.removeAllViews();
        parent.addView(holder.itemView);
        return holder;
    }

    /**
     * Each key becomes one bean in order, with tag equal to key and no value yet.
     */
    private static OfflineActivityJoinItem entry(String... keys) {
        OfflineActivityJoinItem item = new OfflineActivityJoinItem();
        for (String key : keys) {
            OfflineActivityJoinItem.Bean bean = new OfflineActivityJoinItem.Bean();
            bean.key = key;
            bean.tag = key;
            item.beans.add(bean);
        }
        return item;
    }

    /** The row types the sign-up screen gives the adapter: the add row, and an entry row. */
    static class Rows implements MultiItemTypeSupport<OfflineActivityJoinItem> {
        @Override
        public int getLayoutId(int itemType) {
            // Type 1 gives the add layout and any other type the entry layout, and this must match
            // what getItemViewType returns.
            return itemType == 1 ? R.layout.adapter_offline_activity_join_add : R.layout.adapter_offline_activity_join_item;
        }

        @Override
        public int getItemViewType(int position, OfflineActivityJoinItem item) {
            return item instanceof OfflineActivityJoinAddItem ? 1 : 0;
        }
    }
}
