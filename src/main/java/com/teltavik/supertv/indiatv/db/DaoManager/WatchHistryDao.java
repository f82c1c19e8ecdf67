/*
 * Maps WatchHistry entities to the WATCH_HISTRY table: Properties gives each field's column index
 * and name, createTable builds the table, bindValues writes an entity into a statement's
 * parameters, and readEntity reads a cursor row back. Column order is the shared contract:
 * property ordinal n is cursor column offset+n and statement parameter n+1, so Properties,
 * createTable, both bindValues overloads and readEntity must change together. Booleans are stored
 * as 0 or 1 and Date as its millisecond value. After an insert, updateKeyAfterInsert writes the
 * row id back into the entity.
 */
package com.teltavik.supertv.indiatv.db.DaoManager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.supertv.indiatv.db.tables.WatchHistry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WATCH_HISTRY".
*/
public class WatchHistryDao extends AbstractDao<WatchHistry, Long> {

    public static final String TABLENAME = "WATCH_HISTRY";

    /**
     * Properties of entity WatchHistry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * has the flag set, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property IsUpload = new Property(2, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property CreateTime = new Property(3, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property PlayCount = new Property(4, int.class, "playCount", false, "PLAY_COUNT");
        public final static Property ProgramId = new Property(5, Long.class, "programId", false, "PROGRAM_ID");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Synopsis = new Property(7, String.class, "synopsis", false, "SYNOPSIS");
        public final static Property Poster = new Property(8, String.class, "poster", false, "POSTER");
        public final static Property IsVip = new Property(9, boolean.class, "isVip", false, "IS_VIP");
        public final static Property IsAlonePlay = new Property(10, boolean.class, "isAlonePlay", false, "IS_ALONE_PLAY");
        public final static Property IsHotPlay = new Property(11, boolean.class, "isHotPlay", false, "IS_HOT_PLAY");
        public final static Property TotalSeries = new Property(12, Integer.class, "totalSeries", false, "TOTAL_SERIES");
        public final static Property UpdateSeries = new Property(13, Integer.class, "updateSeries", false, "UPDATE_SERIES");
        public final static Property UpdateSeriesVip = new Property(14, Integer.class, "updateSeriesVip", false, "UPDATE_SERIES_VIP");
        public final static Property CurrentSeriesOrder = new Property(15, Integer.class, "currentSeriesOrder", false, "CURRENT_SERIES_ORDER");
        public final static Property PlayPercent = new Property(16, Long.class, "playPercent", false, "PLAY_PERCENT");
        public final static Property Timestamp = new Property(17, Long.class, "timestamp", false, "TIMESTAMP");
    }


    public WatchHistryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement starts "CREATE TABLE \"WATCH_HISTRY\"" and fails if
        // the table already exists; with true, a repeated call does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is set by the entity (user name and program id), so it has no AUTOINCREMENT.
        // CREATE_TIME holds the Date as milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_HISTRY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 2: isUpload
                "\"CREATE_TIME\" INTEGER," + // 3: createTime
                "\"PLAY_COUNT\" INTEGER NOT NULL ," + // 4: playCount
                "\"PROGRAM_ID\" INTEGER," + // 5: programId
                "\"TITLE\" TEXT," + // 6: title
                "\"SYNOPSIS\" TEXT," + // 7: synopsis
                "\"POSTER\" TEXT," + // 8: poster
                "\"IS_VIP\" INTEGER NOT NULL ," + // 9: isVip
                "\"IS_ALONE_PLAY\" INTEGER NOT NULL ," + // 10: isAlonePlay
                "\"IS_HOT_PLAY\" INTEGER NOT NULL ," + // 11: isHotPlay
                "\"TOTAL_SERIES\" INTEGER," + // 12: totalSeries
                "\"UPDATE_SERIES\" INTEGER," + // 13: updateSeries
                "\"UPDATE_SERIES_VIP\" INTEGER," + // 14: updateSeriesVip
                "\"CURRENT_SERIES_ORDER\" INTEGER," + // 15: currentSeriesOrder
                "\"PLAY_PERCENT\" INTEGER," + // 16: playPercent
                "\"TIMESTAMP\" INTEGER );"); // 17: timestamp
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchHistry entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so without this clear an entity with a null title would be written with the previous
        // entity's title; a cleared parameter is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter index is the property ordinal plus one: id (ordinal 0) is parameter 1,
            // timestamp (ordinal 17) is parameter 18.
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        // true is written as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(3, entity.getIsUpload() ? 1L: 0L);
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // The Date is stored as getTime() milliseconds, and readEntity rebuilds it with new
            // Date(long), so the value round-trips to the millisecond.
            stmt.bindLong(4, createTime.getTime());
        }
        // playCount is an int, so it is always bound, matching the NOT NULL column.
        stmt.bindLong(5, entity.getPlayCount());
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(6, programId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String synopsis = entity.getSynopsis();
        if (synopsis != null) {
            stmt.bindString(8, synopsis);
        }
 
        String poster = entity.getPoster();
        if (poster != null) {
            stmt.bindString(9, poster);
        }
        stmt.bindLong(10, entity.getIsVip() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsAlonePlay() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsHotPlay() ? 1L: 0L);
 
        Integer totalSeries = entity.getTotalSeries();
        if (totalSeries != null) {
            // The Integer is widened to long for bindLong; readEntity reads it back with getInt.
            stmt.bindLong(13, totalSeries);
        }
 
        Integer updateSeries = entity.getUpdateSeries();
        if (updateSeries != null) {
            stmt.bindLong(14, updateSeries);
        }
 
        Integer updateSeriesVip = entity.getUpdateSeriesVip();
        if (updateSeriesVip != null) {
            stmt.bindLong(15, updateSeriesVip);
        }
 
        Integer currentSeriesOrder = entity.getCurrentSeriesOrder();
        if (currentSeriesOrder != null) {
            stmt.bindLong(16, currentSeriesOrder);
        }
 
        Long playPercent = entity.getPlayPercent();
        if (playPercent != null) {
            stmt.bindLong(17, playPercent);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(18, timestamp);
        }
    }

    /**
     * Same bindings for a plain SQLiteStatement; keep this overload in step with the
     * DatabaseStatement one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchHistry entity) {
        // Clearing first matters here for the same reason: skipped null fields would otherwise
        // keep the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        stmt.bindLong(3, entity.getIsUpload() ? 1L: 0L);
 
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime.getTime());
        }
        stmt.bindLong(5, entity.getPlayCount());
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(6, programId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String synopsis = entity.getSynopsis();
        if (synopsis != null) {
            stmt.bindString(8, synopsis);
        }
 
        String poster = entity.getPoster();
        if (poster != null) {
            stmt.bindString(9, poster);
        }
        stmt.bindLong(10, entity.getIsVip() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsAlonePlay() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsHotPlay() ? 1L: 0L);
 
        Integer totalSeries = entity.getTotalSeries();
        if (totalSeries != null) {
            stmt.bindLong(13, totalSeries);
        }
 
        Integer updateSeries = entity.getUpdateSeries();
        if (updateSeries != null) {
            stmt.bindLong(14, updateSeries);
        }
 
        Integer updateSeriesVip = entity.getUpdateSeriesVip();
        if (updateSeriesVip != null) {
            stmt.bindLong(15, updateSeriesVip);
        }
 
        Integer currentSeriesOrder = entity.getCurrentSeriesOrder();
        if (currentSeriesOrder != null) {
            stmt.bindLong(16, currentSeriesOrder);
        }
 
        Long playPercent = entity.getPlayPercent();
        if (playPercent != null) {
            stmt.bindLong(17, playPercent);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(18, timestamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset+0 and returns null when _id is NULL; the offset lets the key be
        // read from a row where this entity's columns do not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WatchHistry readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        WatchHistry entity = new WatchHistry();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WatchHistry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // NOT NULL boolean columns are read without an isNull check; any nonzero stored value,
        // such as 2, reads as true.
        entity.setIsUpload(cursor.getShort(offset + 2) != 0);
        // isNull is checked first so a NULL column gives a null field rather than a number-based
        // Date.
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setPlayCount(cursor.getInt(offset + 4));
        entity.setProgramId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSynopsis(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPoster(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsVip(cursor.getShort(offset + 9) != 0);
        entity.setIsAlonePlay(cursor.getShort(offset + 10) != 0);
        entity.setIsHotPlay(cursor.getShort(offset + 11) != 0);
        // Integer fields are read with getInt and Long fields with getLong, matching how
        // bindValues wrote them.
        entity.setTotalSeries(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUpdateSeries(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setUpdateSeriesVip(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCurrentSeriesOrder(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setPlayPercent(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setTimestamp(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WatchHistry entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes can find the row by
        // key; when the entity already had an id, SQLite uses that id as the rowid, so the value
        // does not change.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WatchHistry entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WatchHistry entity) {
        // Unlike getKey, this needs a non-null entity; a null one throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that rows of this table may be changed in place through update calls.
        return true;
    }
    
}
