/*
 * Builds one DAO per table from the master's config map and registers each under its entity class,
 * so the base session's generic entity calls reach the right DAO. Each DAO gets a cloned DaoConfig
 * whose identity scope follows the requested type. All five DAOs work on the database given to the
 * constructor. The getters return those same instances for the whole life of the session.
 */
package com.teltavik.supertv.indiatv.db.DaoManager;

import com.teltavik.supertv.indiatv.db.tables.BMailHistory;
import com.teltavik.supertv.indiatv.db.tables.ChannelLanguageHistry;
import com.teltavik.supertv.indiatv.db.tables.FingerPrint;
import com.teltavik.supertv.indiatv.db.tables.OsdHistory;
import com.teltavik.supertv.indiatv.db.tables.WatchHistry;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per table, all on the same database.
 */
public class DaoSession extends AbstractDaoSession {

    private final BMailHistoryDao bMailHistoryDao;
    private final WatchHistryDao watchHistryDao;
    private final OsdHistoryDao osdHistoryDao;
    private final FingerPrintDao fingerPrintDao;
    private final ChannelLanguageHistryDao channelLanguageHistryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each DAO is built before any registerDao call, and each gets this session as its owner.
        bMailHistoryDao = new BMailHistoryDao(config(daoConfigMap, BMailHistoryDao.class, type), this);
        watchHistryDao = new WatchHistryDao(config(daoConfigMap, WatchHistryDao.class, type), this);
        osdHistoryDao = new OsdHistoryDao(config(daoConfigMap, OsdHistoryDao.class, type), this);
        fingerPrintDao = new FingerPrintDao(config(daoConfigMap, FingerPrintDao.class, type), this);
        channelLanguageHistryDao = new ChannelLanguageHistryDao(config(daoConfigMap, ChannelLanguageHistryDao.class, type), this);

        // Maps entity class to DAO; the base session's insert, update, load and delete on an
        // entity object find their DAO by the object's class, so an entity type left out here has
        // no DAO to go to.
        registerDao(BMailHistory.class, bMailHistoryDao);
        registerDao(WatchHistry.class, watchHistryDao);
        registerDao(OsdHistory.class, osdHistoryDao);
        registerDao(FingerPrint.class, fingerPrintDao);
        registerDao(ChannelLanguageHistry.class, channelLanguageHistryDao);
    }

    /** Each session works on its own copy of the master's config, with its own identity scope. */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // daoConfigMap.get returns null for a DAO class the master never registered, and the clone
        // call then throws NullPointerException.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // With IdentityScopeType.None no entity cache is created; with Session each cloned config
        // gets its own cache.
        config.initIdentityScope(type);
        return config;
    }

    public BMailHistoryDao getBMailHistoryDao() {
        return bMailHistoryDao;
    }

    public WatchHistryDao getWatchHistryDao() {
        return watchHistryDao;
    }

    public OsdHistoryDao getOsdHistoryDao() {
        return osdHistoryDao;
    }

    public FingerPrintDao getFingerPrintDao() {
        return fingerPrintDao;
    }

    public ChannelLanguageHistryDao getChannelLanguageHistryDao() {
        return channelLanguageHistryDao;
    }
}
