package com.teltavik.supertv.indiatv.db.tables;

import android.content.Context;

import com.teltavik.supertv.indiatv.db.DaoManager.DaoMaster;
import com.teltavik.supertv.indiatv.db.DaoManager.DaoSession;

/**
 * Base of the table managers. The database is opened once, by the first manager built, and every
 * manager hands out that one session.
 */
public class BaseDao<T> {
    private static final String DB_NAME = "history.db";
    private static DaoSession sDaoSession;

    public DaoSession daoSession;

    public BaseDao(Context context) {
        if (sDaoSession == null) {
            sDaoSession = new DaoMaster(new DaoMaster.OpenHelper(context, DB_NAME).getWritableDb()).newSession();
        }
        daoSession = sDaoSession;
    }
}
