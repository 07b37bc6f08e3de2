package com.obdavex.app.supercommunity.Fragment.square;

import static org.junit.Assert.assertEquals;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.adpater.HomeCardAdapter;
import com.obdavex.app.supercommunity.model.entity.life.CustomerNoticeEntityWrapper;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 3: the home tab loads the chosen community's home page from the backend and shows its
 * cards, the notices of that community among them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SquareFragmentTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
        SharedPrefs.getInstance().putString("community", "1");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void homeTabShowsTheNoticesOfTheChosenCommunity() {
        SquareFragment fragment = StandInSession.show(new SquareFragment());
        StandInSession.await(() -> noticeCard(fragment) != null);

        List<String> titles = new ArrayList<>();
        for (CustomerNoticeEntityWrapper.CustomerNoticeListBean notice : noticeCard(fragment).getData()) {
            titles.add(notice.title);
        }
        assertEquals("[物业费缴纳提醒, 停水通知：周三 9:00-12:00 二期停水检修]", titles.toString());
    }

    private static CustomerNoticeEntityWrapper noticeCard(SquareFragment fragment) {
        HomeCardAdapter adapter = fragment.adapter;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            HomeCardAdapter.AdapterItem item = adapter.getItem(i);
            if (item != null && item.type == HomeCardAdapter.TYPE_NOTICE) {
                return (CustomerNoticeEntityWrapper) item.data;
            }
        }
        return null;
    }
}
