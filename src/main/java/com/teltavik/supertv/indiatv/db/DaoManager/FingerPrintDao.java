/*
 * Maps FingerPrint objects to rows of the FINGER_PRINT SQLite table and back, as the hooks
 * greenDAO's AbstractDao calls for insert, update, load and delete. createTable and dropTable
 * manage the schema, bindValues copies an entity into a prepared statement, readKey and readEntity
 * copy a cursor row out, and updateKeyAfterInsert stores the new row id. All of these share one
 * column order. A column's Properties ordinal is its cursor index past offset and one less than
 * its bind position, so a column change must touch every one of them.
 */
package com.teltavik.supertv.indiatv.db.DaoManager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.supertv.indiatv.db.tables.FingerPrint;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FINGER_PRINT".
*/
public class FingerPrintDao extends AbstractDao<FingerPrint, Long> {

    public static final String TABLENAME = "FINGER_PRINT";

    /**
     * Properties of entity FingerPrint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. Id
         * alone is the key, mapped to _id, and is a Long so it can be null before the first
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EncryptNum = new Property(1, int.class, "encryptNum", false, "ENCRYPT_NUM");
        public final static Property ForcedDisplay = new Property(2, int.class, "forcedDisplay", false, "FORCED_DISPLAY");
        public final static Property StartTime = new Property(3, int.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, int.class, "endTime", false, "END_TIME");
        public final static Property FontSize = new Property(5, int.class, "fontSize", false, "FONT_SIZE");
        public final static Property FontColor = new Property(6, int.class, "fontColor", false, "FONT_COLOR");
        public final static Property BackgroundColor = new Property(7, int.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property Positionx = new Property(8, int.class, "positionx", false, "POSITIONX");
        public final static Property Positiony = new Property(9, int.class, "positiony", false, "POSITIONY");
        public final static Property ShowMode = new Property(10, int.class, "showMode", false, "SHOW_MODE");
        public final static Property Duration = new Property(11, int.class, "duration", false, "DURATION");
        public final static Property PauseTime = new Property(12, int.class, "pauseTime", false, "PAUSE_TIME");
        /**
         * CharPos is the only String property and the only column that may be NULL; every int
         * property maps to a NOT NULL column.
         */
        public final static Property CharPos = new Property(13, String.class, "charPos", false, "CHAR_POS");
        public final static Property CustomNo = new Property(14, int.class, "customNo", false, "CUSTOM_NO");
    }


    public FingerPrintDao(DaoConfig config) {
        super(config);
    }
    
    public FingerPrintDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, rows included, instead of the
        // statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, and AUTOINCREMENT keeps ids of deleted
        // rows from being given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"FINGER_PRINT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ENCRYPT_NUM\" INTEGER NOT NULL ," + // 1: encryptNum
                "\"FORCED_DISPLAY\" INTEGER NOT NULL ," + // 2: forcedDisplay
                "\"START_TIME\" INTEGER NOT NULL ," + // 3: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 4: endTime
                "\"FONT_SIZE\" INTEGER NOT NULL ," + // 5: fontSize
                "\"FONT_COLOR\" INTEGER NOT NULL ," + // 6: fontColor
                "\"BACKGROUND_COLOR\" INTEGER NOT NULL ," + // 7: backgroundColor
                "\"POSITIONX\" INTEGER NOT NULL ," + // 8: positionx
                "\"POSITIONY\" INTEGER NOT NULL ," + // 9: positiony
                "\"SHOW_MODE\" INTEGER NOT NULL ," + // 10: showMode
                "\"DURATION\" INTEGER NOT NULL ," + // 11: duration
                "\"PAUSE_TIME\" INTEGER NOT NULL ," + // 12: pauseTime
                "\"CHAR_POS\" TEXT," + // 13: charPos
                "\"CUSTOM_NO\" INTEGER NOT NULL );"); // 14: customNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FINGER_PRINT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FingerPrint entity) {
        // A statement may be reused across entities. Clearing first resets each parameter to NULL,
        // so a skipped id or charPos below is stored as NULL rather than the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id stays NULL, letting SQLite pick the next rowid on insert;
        // updateKeyAfterInsert copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Positions are ordinal + 1 since SQL parameters count from 1: encryptNum, ordinal 1,
        // binds at 2, and customNo, ordinal 14, binds at 15. The int getters widen to long without
        // loss.
        stmt.bindLong(2, entity.getEncryptNum());
        stmt.bindLong(3, entity.getForcedDisplay());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getFontSize());
        stmt.bindLong(7, entity.getFontColor());
        stmt.bindLong(8, entity.getBackgroundColor());
        stmt.bindLong(9, entity.getPositionx());
        stmt.bindLong(10, entity.getPositiony());
        stmt.bindLong(11, entity.getShowMode());
        stmt.bindLong(12, entity.getDuration());
        stmt.bindLong(13, entity.getPauseTime());
 
        String charPos = entity.getCharPos();
        if (charPos != null) {
            stmt.bindString(14, charPos);
        }
        stmt.bindLong(15, entity.getCustomNo());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FingerPrint entity) {
        // Same binding as the overload above, for a plain Android SQLiteStatement; the two must
        // change together or inserts through one path would store different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getEncryptNum());
        stmt.bindLong(3, entity.getForcedDisplay());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getFontSize());
        stmt.bindLong(7, entity.getFontColor());
        stmt.bindLong(8, entity.getBackgroundColor());
        stmt.bindLong(9, entity.getPositionx());
        stmt.bindLong(10, entity.getPositiony());
        stmt.bindLong(11, entity.getShowMode());
        stmt.bindLong(12, entity.getDuration());
        stmt.bindLong(13, entity.getPauseTime());
 
        String charPos = entity.getCharPos();
        if (charPos != null) {
            stmt.bindString(14, charPos);
        }
        stmt.bindLong(15, entity.getCustomNo());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's part of the row; a NULL _id gives null
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FingerPrint readEntity(Cursor cursor, int offset) {
        FingerPrint entity = new FingerPrint();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FingerPrint entity, int offset) {
        // offset is where this entity's columns begin in the row, nonzero when other columns come
        // first. Each column is read at offset + ordinal, e.g. offset 3 puts startTime (ordinal 3)
        // at index 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEncryptNum(cursor.getInt(offset + 1));
        entity.setForcedDisplay(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.getInt(offset + 3));
        entity.setEndTime(cursor.getInt(offset + 4));
        entity.setFontSize(cursor.getInt(offset + 5));
        entity.setFontColor(cursor.getInt(offset + 6));
        entity.setBackgroundColor(cursor.getInt(offset + 7));
        entity.setPositionx(cursor.getInt(offset + 8));
        entity.setPositiony(cursor.getInt(offset + 9));
        entity.setShowMode(cursor.getInt(offset + 10));
        entity.setDuration(cursor.getInt(offset + 11));
        entity.setPauseTime(cursor.getInt(offset + 12));
        // Only charPos can be NULL, so only it is checked with isNull; the NOT NULL int columns
        // are read directly.
        entity.setCharPos(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCustomNo(cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FingerPrint entity, long rowId) {
        // rowId is the value SQLite gave _id on insert. For example, an entity inserted with a
        // null id into row 12 gets id 12, and 12 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FingerPrint entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FingerPrint entity) {
        // Unlike getKey, this needs a non-null entity. It is true once the entity has an id, as
        // after an insert or load.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities are mutable, so the base class may write into existing instances, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
    
}
