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

/** Watch history kept in the DB and read back, oldest first, by QueryAsyncTask. */
@RunWith(RobolectricTestRunner.class)
public class QueryAsyncTaskTest {

    @Test
    public void watchHistoryIsStoredListedOldestFirstAndDeleted() throws Exception {
        DaoUtils.init(RuntimeEnvironment.getApplication());
        WatchHistryDao dao = DaoUtils.getWatchHistoryInstance().daoSession.getWatchHistryDao();
        dao.insertOrReplace(entry(1005L, "Later", 2000L));
        dao.insertOrReplace(entry(1006L, "Earlier", 1000L));

        final List<WatchHistry> got = new ArrayList<>();
        QueryAsyncTask task = new QueryAsyncTask(dao);
        task.QueryWatchistryListener(got::addAll);
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, got.size());
        assertEquals("Earlier", got.get(0).getTitle());
        assertEquals(new Date(1000L), got.get(0).getCreateTime());

        dao.deleteByKey(1005L);
        dao.deleteByKey(1006L);
        assertEquals(0, dao.queryBuilder().list().size());
    }

    private static WatchHistry entry(long id, String title, long createTime) {
        WatchHistry h = new WatchHistry();
        h.setId(id);
        h.setTitle(title);
        h.setCreateTime(new Date(createTime));
        return h;
    }
}
