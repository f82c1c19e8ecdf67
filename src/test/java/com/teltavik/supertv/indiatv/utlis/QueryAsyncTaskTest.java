/*
 * Stores two watch-history rows through the DAO from DaoUtils, runs QueryAsyncTask on it and
 * collects the titles handed to its listener. The test expects them ordered by createTime, not by
 * insertion order.
 */
package com.teltavik.supertv.indiatv.utlis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.teltavik.supertv.indiatv.db.DaoManager.WatchHistryDao;
import com.teltavik.supertv.indiatv.db.tables.DaoUtils;
import com.teltavik.supertv.indiatv.db.tables.WatchHistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The watch history stored in the DB comes back to the listener, oldest first. */
@RunWith(RobolectricTestRunner.class)
public class QueryAsyncTaskTest {

    private static WatchHistry watched(String title, long createTime) {
        WatchHistry h = new WatchHistry();
        h.setTitle(title);
        h.setCreateTime(new Date(createTime));
        return h;
    }

    @Test
    public void returnsStoredHistoryOldestFirst() throws Exception {
        DaoUtils.init(RuntimeEnvironment.getApplication());
        WatchHistryDao dao = DaoUtils.getWatchHistoryInstance().daoSession.getWatchHistryDao();
        // The table is cleared so only the two rows below are counted.
        dao.deleteAll();
        // The later airing is inserted first: 1700003600000 is one hour after 1700000000000, so an
        // order by insertion would fail the check on the first title.
        dao.insert(watched("Evening Film", 1700003600000L));
        dao.insert(watched("Morning News", 1700000000000L));

        final List<String> titles = new ArrayList<>();
        QueryAsyncTask task = new QueryAsyncTask(dao);
        task.QueryWatchistryListener(watchHistries -> {
            for (WatchHistry h : watchHistries) titles.add(h.getTitle());
        });
        task.execute();
        // get() waits for the background work. Idling the main looper then runs the delivery to
        // the listener, which fills titles before the asserts.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, titles.size());
        assertEquals("Morning News", titles.get(0));
        assertEquals("Evening Film", titles.get(1));
    }
}
