/*
 * Builds the greenDAO schema for five tables over one database. createAllTables runs each DAO's
 * CREATE TABLE, and the constructor registers the five DAO classes so the base class holds one
 * DaoConfig per DAO. newSession then turns those configs into a DaoSession. OpenHelper opens the
 * file at SCHEMA_VERSION and calls createAllTables when the file is new, so a caller opens the
 * database through OpenHelper, wraps it in a DaoMaster and asks for sessions.
 */
package com.teltavik.supertv.indiatv.db.DaoManager;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Creates the five tables and the DaoSession over one database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and OpenHelper, so both work with the same schema version number.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BMailHistoryDao.createTable(db, ifNotExists);
        WatchHistryDao.createTable(db, ifNotExists);
        OsdHistoryDao.createTable(db, ifNotExists);
        FingerPrintDao.createTable(db, ifNotExists);
        ChannelLanguageHistryDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration must happen before newSession, because DaoSession looks up each DAO class
        // in daoConfigMap and clones the result; a class left out here would make that lookup
        // return null.
        registerDaoClass(BMailHistoryDao.class);
        registerDaoClass(WatchHistryDao.class);
        registerDaoClass(OsdHistoryDao.class);
        registerDaoClass(FingerPrintDao.class);
        registerDaoClass(ChannelLanguageHistryDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session scope, loading the same key twice through one session gives back the
        // same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database file and creates the tables when the file is new.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false, so the statements have no IF NOT EXISTS; onCreate runs only for a
            // newly created file, where no table exists yet.
            createAllTables(db, false);
        }
    }
}
