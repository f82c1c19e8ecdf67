/*
 * Maps BMailHistory entities to rows of the BMAIL_HISTORY table for greenDAO. createTable builds
 * the table, the two bindValues overloads write an entity into statement parameters 1 to 8, and
 * readEntity reads the same columns back from a cursor at a given offset. Properties, the CREATE
 * statement, both binders and the reader share one column order, so all of them must change
 * together. The id is an autoincrement key that is null before insert and is filled by
 * updateKeyAfterInsert.
 */
package com.teltavik.supertv.indiatv.db.DaoManager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.supertv.indiatv.db.tables.BMailHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BMAIL_HISTORY".
*/
public class BMailHistoryDao extends AbstractDao<BMailHistory, Long> {

    public static final String TABLENAME = "BMAIL_HISTORY";

    /**
     * Properties of entity BMailHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the column positions; readEntity reads each one at offset plus its
         * ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TitleLen = new Property(1, int.class, "titleLen", false, "TITLE_LEN");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ContLen = new Property(3, int.class, "contLen", false, "CONT_LEN");
        public final static Property Cont = new Property(4, String.class, "cont", false, "CONT");
        public final static Property Importance = new Property(5, int.class, "importance", false, "IMPORTANCE");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        /**
         * boolean.class, so that IsOpened.eq(false) is bound as 0, the way the column stores it.
         */
        public final static Property IsOpened = new Property(7, boolean.class, "isOpened", false, "IS_OPENED");
    }


    public BMailHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BMAIL_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE_LEN\" INTEGER NOT NULL ," + // 1: titleLen
                "\"TITLE\" TEXT," + // 2: title
                "\"CONT_LEN\" INTEGER NOT NULL ," + // 3: contLen
                "\"CONT\" TEXT," + // 4: cont
                "\"IMPORTANCE\" INTEGER NOT NULL ," + // 5: importance
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"IS_OPENED\" INTEGER NOT NULL );"); // 7: isOpened
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BMailHistory entity) {
        // The statement may be reused, so values from its last use are cleared first. A parameter
        // skipped below for a null value then binds as NULL instead of the old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and SQLite assigns the next autoincrement rowid on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // NOT NULL columns are bound every time from primitive getters, with no null check.
        stmt.bindLong(2, entity.getTitleLen());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getContLen());
 
        String cont = entity.getCont();
        if (cont != null) {
            stmt.bindString(5, cont);
        }
        stmt.bindLong(6, entity.getImportance());
        stmt.bindLong(7, entity.getCreateTime());
        // The boolean is stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(8, entity.getIsOpened() ? 1L: 0L);
    }

    /**
     * Same bindings for a plain SQLiteStatement; keep this overload in step with the
     * DatabaseStatement one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BMailHistory entity) {
        // Binds parameters in the same order as the DatabaseStatement overload: 1 id, 2 titleLen,
        // 3 title, 4 contLen, 5 cont, 6 importance, 7 createTime, 8 isOpened.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTitleLen());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getContLen());
 
        String cont = entity.getCont();
        if (cont != null) {
            stmt.bindString(5, cont);
        }
        stmt.bindLong(6, entity.getImportance());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getIsOpened() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column in the cursor; a NULL there becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BMailHistory readEntity(Cursor cursor, int offset) {
        // Creates a blank entity and fills it through the overload below.
        BMailHistory entity = new BMailHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BMailHistory entity, int offset) {
        // Each column is read at offset plus its ordinal, so a cursor that holds this entity after
        // other columns passes the start column as offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NOT NULL integer columns are read directly. Only id, title and cont check isNull first.
        entity.setTitleLen(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContLen(cursor.getInt(offset + 3));
        entity.setCont(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImportance(cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        // Any nonzero stored value reads back as true.
        entity.setIsOpened(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BMailHistory entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so later updates and deletes can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BMailHistory entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BMailHistory entity) {
        // An entity whose id is still null counts as not yet stored. A null entity is not checked
        // here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }
    
}
