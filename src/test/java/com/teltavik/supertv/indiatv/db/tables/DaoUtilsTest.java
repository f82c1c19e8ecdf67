/*
 * Exercises the app's database through DaoUtils' manager singletons and their shared daoSession,
 * after init binds them to the Robolectric application. The first test checks that two managers
 * hold the same session and that the five tables exist. Each other test inserts a row, finds it
 * with the queries the app uses, changes or deletes it, and ends with the table empty.
 */
package com.teltavik.supertv.indiatv.db.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.teltavik.supertv.indiatv.bean.BMailDto;
import com.teltavik.supertv.indiatv.db.DaoManager.BMailHistoryDao;
import com.teltavik.supertv.indiatv.db.DaoManager.ChannelLanguageHistryDao;
import com.teltavik.supertv.indiatv.db.DaoManager.OsdHistoryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The player's DAOs, reached the way the activity reaches them: DaoUtils → manager → daoSession. */
@RunWith(RobolectricTestRunner.class)
public class DaoUtilsTest {

    @Before
    public void init() {
        // Runs before every test, so the managers are bound to the application before any of them
        // is asked for a session.
        DaoUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void allManagersShareOneDatabaseWithTheFiveTables() {
        // Reference comparison, not equals: both managers must hold the very same session object.
        assertTrue(DaoUtils.getOsdHistoryInstance().daoSession == DaoUtils.getBMailHistoryManagerInstance().daoSession);
        // Counts sqlite_master entries of type table with these five names; 5 means each one
        // exists.
        Cursor c = DaoUtils.getFingerPrintManagerInstance().daoSession.getDatabase().rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type = ? AND name IN (?, ?, ?, ?, ?)",
                new String[]{"table", "BMAIL_HISTORY", "WATCH_HISTRY", "OSD_HISTORY", "FINGER_PRINT", "CHANNEL_LANGUAGE_HISTRY"});
        c.moveToFirst();
        assertEquals(5, c.getInt(0));
        c.close();
    }

    @Test
    public void mailIsStoredFoundByIdMarkedReadAndDeleted() {
        BMailHistoryDao dao = DaoUtils.getBMailHistoryManagerInstance().daoSession.getBMailHistoryDao();
        BMailDto dto = new BMailDto();
        dto.setTitle("Notice");
        dto.setCont("Service window tonight");
        dto.setCreateTime(1700000000000L);
        // A mail built from a BMailDto starts unread, as the IsOpened = false query finding it
        // shows.
        BMailHistory mail = new BMailHistory(dto);
        dao.insert(mail);

        List<BMailHistory> unread = dao.queryBuilder().where(BMailHistoryDao.Properties.IsOpened.eq(false)).list();
        assertEquals(1, unread.size());
        assertEquals("Service window tonight", unread.get(0).getCont());
        // update writes the changed flag back; after that the unread query finds nothing.
        mail.setIsOpened(true);
        dao.update(mail);
        assertEquals(0, dao.queryBuilder().where(BMailHistoryDao.Properties.IsOpened.eq(false)).list().size());

        // getMailByName is invoked by name with the inserted row's id as a string; insert has
        // already set that id on the entity.
        List<BMailHistory> byId = ReflectionHelpers.callInstanceMethod(DaoUtils.getBMailHistoryManagerInstance(), "getMailByName",
                ReflectionHelpers.ClassParameter.from(String.class, String.valueOf(mail.getId())));
        assertEquals("Notice", byId.get(0).getTitle());

        dao.delete(mail);
        assertEquals(0, dao.queryBuilder().list().size());
    }

    @Test
    public void osdIsStoredFoundWhileDueAndDeleted() {
        OsdHistoryDao dao = DaoUtils.getOsdHistoryInstance().daoSession.getOsdHistoryDao();
        // Times are whole seconds since the epoch, held in an int. The row spans one minute either
        // side of now, so it matches start <= now < end.
        int now = (int) (System.currentTimeMillis() / 1000);
        OsdHistory osd = new OsdHistory();
        osd.setContent("Welcome");
        osd.setStartTime(now - 60);
        osd.setEndTime(now + 60);
        dao.insert(osd);

        List<OsdHistory> due = dao.queryBuilder()
                .where(OsdHistoryDao.Properties.StartTime.le(now), OsdHistoryDao.Properties.EndTime.gt(now)).list();
        assertEquals(1, due.size());
        assertEquals("Welcome", due.get(0).getContent());

        dao.delete(due.get(0));
        assertEquals(0, dao.queryBuilder().list().size());
    }

    @Test
    public void fingerprintIsStoredRestoredAndForcedOnesCancelled() {
        FingerPrintManager manager = DaoUtils.getFingerPrintManagerInstance();
        FingerPrint fp = new FingerPrint();
        // A forced fingerprint that ends ten minutes from now: getAllByIdDesc returns it, and
        // deleteForce removes it.
        fp.setForcedDisplay(1);
        fp.setEndTime((int) (System.currentTimeMillis() / 1000) + 600);
        fp.setCharPos("12");
        fp.setCustomNo(7);
        manager.daoSession.getFingerPrintDao().insert(fp);

        List<FingerPrint> live = manager.getAllByIdDesc();
        assertEquals(1, live.size());
        assertEquals("12", live.get(0).getCharPos());
        assertEquals(7, live.get(0).getCustomNo());

        manager.deleteForce();
        assertEquals(0, manager.getAllByIdDesc().size());
    }

    @Test
    public void audioTrackChoiceIsStoredPerProgramAndDeleted() {
        ChannelLanguageHistryDao dao = DaoUtils.getChannelLanguageHistoryManagerInstance().daoSession.getChannelLanguageHistryDao();
        ChannelLanguageHistry l = new ChannelLanguageHistry();
        l.setProgramType(1);
        l.setProgramId(42L);
        l.setAudioTrackIndex(2);
        dao.insert(l);

        // A choice is keyed by program type and id together; the same type with id 43 finds
        // nothing.
        List<ChannelLanguageHistry> rows = dao.queryBuilder()
                .where(ChannelLanguageHistryDao.Properties.ProgramType.eq(1), ChannelLanguageHistryDao.Properties.ProgramId.eq(42L)).list();
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getAudioTrackIndex());
        assertEquals(0, dao.queryBuilder()
                .where(ChannelLanguageHistryDao.Properties.ProgramType.eq(1), ChannelLanguageHistryDao.Properties.ProgramId.eq(43L)).list().size());

        dao.delete(rows.get(0));
        assertEquals(0, dao.queryBuilder().list().size());
    }
}
