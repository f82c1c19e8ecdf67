/*
 * Stores OsdHistory objects in the OSD_HISTORY SQLite table and reads them back, supplying the
 * table-specific hooks that greenDAO's AbstractDao calls during insert, update, load and delete.
 * The schema comes from createTable and dropTable. On write, bindValues fills a prepared statement
 * from the entity's getters; on read, readEntity fills an entity from a cursor row; and after an
 * insert, updateKeyAfterInsert stores the assigned row id in the entity. Properties, the CREATE
 * TABLE text, both bindValues overloads and readEntity all list the 21 columns in one order, and
 * each relies on that order for its indexes.
 */
package com.teltavik.supertv.indiatv.db.DaoManager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.supertv.indiatv.db.tables.OsdHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OSD_HISTORY".
*/
public class OsdHistoryDao extends AbstractDao<OsdHistory, Long> {

    public static final String TABLENAME = "OSD_HISTORY";

    /**
     * Properties of entity OsdHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, key flag and column name; the
         * ordinal is what the cursor and bind indexes below are built from. Id is the only key, on
         * _id, and is a Long so a new entity can have none.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property DisplayMode = new Property(2, int.class, "displayMode", false, "DISPLAY_MODE");
        public final static Property IsCancel = new Property(3, int.class, "isCancel", false, "IS_CANCEL");
        public final static Property FontColor = new Property(4, int.class, "fontColor", false, "FONT_COLOR");
        public final static Property BackgroundColor = new Property(5, int.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property DisplayCardNo = new Property(6, int.class, "displayCardNo", false, "DISPLAY_CARD_NO");
        public final static Property ContentLength = new Property(7, int.class, "contentLength", false, "CONTENT_LENGTH");
        /**
         * Content is nullable text, as is CardNo at ordinal 18; these two Strings are the only
         * columns without NOT NULL.
         */
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property CtrLen = new Property(9, int.class, "ctrLen", false, "CTR_LEN");
        public final static Property FontSize = new Property(10, int.class, "fontSize", false, "FONT_SIZE");
        public final static Property BackgroundArea = new Property(11, int.class, "backgroundArea", false, "BACKGROUND_AREA");
        public final static Property Lcn = new Property(12, int.class, "lcn", false, "LCN");
        public final static Property CancelType = new Property(13, int.class, "cancelType", false, "CANCEL_TYPE");
        public final static Property Duration = new Property(14, int.class, "duration", false, "DURATION");
        public final static Property Repetition = new Property(15, int.class, "repetition", false, "REPETITION");
        public final static Property Interval = new Property(16, int.class, "interval", false, "INTERVAL");
        public final static Property Lock = new Property(17, int.class, "lock", false, "LOCK");
        public final static Property CardNo = new Property(18, String.class, "cardNo", false, "CARD_NO");
        public final static Property StartTime = new Property(19, int.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(20, int.class, "endTime", false, "END_TIME");
    }


    public OsdHistoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form ties the DAO to a DaoSession; the one above creates it with only a DaoConfig.
     */
    public OsdHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the call harmless on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it aliases rowid, and AUTOINCREMENT stops ids of deleted
        // rows from being used again.
        db.execSQL("CREATE TABLE " + constraint + "\"OSD_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"DISPLAY_MODE\" INTEGER NOT NULL ," + // 2: displayMode
                "\"IS_CANCEL\" INTEGER NOT NULL ," + // 3: isCancel
                "\"FONT_COLOR\" INTEGER NOT NULL ," + // 4: fontColor
                "\"BACKGROUND_COLOR\" INTEGER NOT NULL ," + // 5: backgroundColor
                "\"DISPLAY_CARD_NO\" INTEGER NOT NULL ," + // 6: displayCardNo
                "\"CONTENT_LENGTH\" INTEGER NOT NULL ," + // 7: contentLength
                "\"CONTENT\" TEXT," + // 8: content
                "\"CTR_LEN\" INTEGER NOT NULL ," + // 9: ctrLen
                "\"FONT_SIZE\" INTEGER NOT NULL ," + // 10: fontSize
                "\"BACKGROUND_AREA\" INTEGER NOT NULL ," + // 11: backgroundArea
                "\"LCN\" INTEGER NOT NULL ," + // 12: lcn
                "\"CANCEL_TYPE\" INTEGER NOT NULL ," + // 13: cancelType
                "\"DURATION\" INTEGER NOT NULL ," + // 14: duration
                "\"REPETITION\" INTEGER NOT NULL ," + // 15: repetition
                "\"INTERVAL\" INTEGER NOT NULL ," + // 16: interval
                "\"LOCK\" INTEGER NOT NULL ," + // 17: lock
                "\"CARD_NO\" TEXT," + // 18: cardNo
                "\"START_TIME\" INTEGER NOT NULL ," + // 19: startTime
                "\"END_TIME\" INTEGER NOT NULL );"); // 20: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSD_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OsdHistory entity) {
        // Clearing first matters because a statement can be bound for one entity after another. It
        // sets every parameter to NULL, so the id, content and cardNo that are skipped when null
        // go in as NULL, not as the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound on insert lets SQLite assign the next rowid, which
        // updateKeyAfterInsert then puts into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind position is ordinal + 1 because SQL parameters start at 1: type (ordinal 1) binds
        // at 2, and endTime (ordinal 20) binds at 21.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getDisplayMode());
        stmt.bindLong(4, entity.getIsCancel());
        stmt.bindLong(5, entity.getFontColor());
        stmt.bindLong(6, entity.getBackgroundColor());
        stmt.bindLong(7, entity.getDisplayCardNo());
        stmt.bindLong(8, entity.getContentLength());
 
        String content = entity.getContent();
        if (content != null) {
            // content has ordinal 8, so it binds at position 9; a null content leaves that slot
            // NULL after clearBindings.
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getCtrLen());
        stmt.bindLong(11, entity.getFontSize());
        stmt.bindLong(12, entity.getBackgroundArea());
        stmt.bindLong(13, entity.getLcn());
        stmt.bindLong(14, entity.getCancelType());
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.getRepetition());
        stmt.bindLong(17, entity.getInterval());
        stmt.bindLong(18, entity.getLock());
 
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            // cardNo, ordinal 18, binds at 19; the last two ints then follow at 20 and 21.
            stmt.bindString(19, cardNo);
        }
        stmt.bindLong(20, entity.getStartTime());
        stmt.bindLong(21, entity.getEndTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OsdHistory entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same values at the same positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getDisplayMode());
        stmt.bindLong(4, entity.getIsCancel());
        stmt.bindLong(5, entity.getFontColor());
        stmt.bindLong(6, entity.getBackgroundColor());
        stmt.bindLong(7, entity.getDisplayCardNo());
        stmt.bindLong(8, entity.getContentLength());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getCtrLen());
        stmt.bindLong(11, entity.getFontSize());
        stmt.bindLong(12, entity.getBackgroundArea());
        stmt.bindLong(13, entity.getLcn());
        stmt.bindLong(14, entity.getCancelType());
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.getRepetition());
        stmt.bindLong(17, entity.getInterval());
        stmt.bindLong(18, entity.getLock());
 
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(19, cardNo);
        }
        stmt.bindLong(20, entity.getStartTime());
        stmt.bindLong(21, entity.getEndTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id, the first of the entity's columns, returning null rather than a number when
        // it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OsdHistory readEntity(Cursor cursor, int offset) {
        // Delegates to the three-argument readEntity so the column mapping is written once.
        OsdHistory entity = new OsdHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OsdHistory entity, int offset) {
        // Every column is read at offset + ordinal, where offset is where this entity's columns
        // start in the row. With offset 0, lcn (ordinal 12) comes from index 12; with offset 5, it
        // comes from index 17.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setDisplayMode(cursor.getInt(offset + 2));
        entity.setIsCancel(cursor.getInt(offset + 3));
        entity.setFontColor(cursor.getInt(offset + 4));
        entity.setBackgroundColor(cursor.getInt(offset + 5));
        entity.setDisplayCardNo(cursor.getInt(offset + 6));
        entity.setContentLength(cursor.getInt(offset + 7));
        // Only the two TEXT columns can be NULL, so only content and cardNo are checked with
        // isNull; the int columns are read as they are.
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCtrLen(cursor.getInt(offset + 9));
        entity.setFontSize(cursor.getInt(offset + 10));
        entity.setBackgroundArea(cursor.getInt(offset + 11));
        entity.setLcn(cursor.getInt(offset + 12));
        entity.setCancelType(cursor.getInt(offset + 13));
        entity.setDuration(cursor.getInt(offset + 14));
        entity.setRepetition(cursor.getInt(offset + 15));
        entity.setInterval(cursor.getInt(offset + 16));
        entity.setLock(cursor.getInt(offset + 17));
        entity.setCardNo(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStartTime(cursor.getInt(offset + 19));
        entity.setEndTime(cursor.getInt(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OsdHistory entity, long rowId) {
        // rowId is what SQLite assigned to _id during the insert. For example, a new entity stored
        // as row 40 gets id 40, which is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OsdHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OsdHistory entity) {
        // Needs a non-null entity, unlike getKey. It is true once the entity has an id, e.g. after
        // insert or load.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities can be changed in place, which updateKeyAfterInsert and the three-argument
        // readEntity rely on.
        return true;
    }
    
}
