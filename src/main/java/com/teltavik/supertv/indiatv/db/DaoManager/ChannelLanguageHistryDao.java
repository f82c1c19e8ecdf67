/*
 * Maps ChannelLanguageHistry entities to the CHANNEL_LANGUAGE_HISTRY table for greenDAO, one row
 * per programme type, programme id and audio track index. Properties, the CREATE statement, both
 * bindValues overloads and readEntity all use column order 0 to 3, so a column change must touch
 * each of them. The id is an autoincrement key that is null before insert and set from the rowid
 * afterwards.
 */
package com.teltavik.supertv.indiatv.db.DaoManager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltavik.supertv.indiatv.db.tables.ChannelLanguageHistry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHANNEL_LANGUAGE_HISTRY".
*/
public class ChannelLanguageHistryDao extends AbstractDao<ChannelLanguageHistry, Long> {

    public static final String TABLENAME = "CHANNEL_LANGUAGE_HISTRY";

    /**
     * Properties of entity ChannelLanguageHistry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals match the CREATE order and the offsets readEntity adds to the cursor's start
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProgramType = new Property(1, int.class, "programType", false, "PROGRAM_TYPE");
        public final static Property ProgramId = new Property(2, long.class, "programId", false, "PROGRAM_ID");
        public final static Property AudioTrackIndex = new Property(3, int.class, "audioTrackIndex", false, "AUDIO_TRACK_INDEX");
    }


    public ChannelLanguageHistryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the id is NOT NULL, matching the primitive fields that are bound
        // without null checks.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_LANGUAGE_HISTRY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROGRAM_TYPE\" INTEGER NOT NULL ," + // 1: programType
                "\"PROGRAM_ID\" INTEGER NOT NULL ," + // 2: programId
                "\"AUDIO_TRACK_INDEX\" INTEGER NOT NULL );"); // 3: audioTrackIndex
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelLanguageHistry entity) {
        // Clearing drops values left from an earlier use of the statement, so an absent id binds
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and SQLite picks the next autoincrement value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProgramType());
        // programId is a long and is bound as is. programType and audioTrackIndex are ints widened
        // to long.
        stmt.bindLong(3, entity.getProgramId());
        stmt.bindLong(4, entity.getAudioTrackIndex());
    }

    /**
     * Same bindings for a plain SQLiteStatement; keep this overload in step with the
     * DatabaseStatement one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelLanguageHistry entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProgramType());
        stmt.bindLong(3, entity.getProgramId());
        stmt.bindLong(4, entity.getAudioTrackIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column reads as a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChannelLanguageHistry readEntity(Cursor cursor, int offset) {
        ChannelLanguageHistry entity = new ChannelLanguageHistry();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelLanguageHistry entity, int offset) {
        // Columns are read at offset plus ordinal, so the entity can start at any column of a
        // wider cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgramType(cursor.getInt(offset + 1));
        entity.setProgramId(cursor.getLong(offset + 2));
        entity.setAudioTrackIndex(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChannelLanguageHistry entity, long rowId) {
        // Stores the new rowid in the entity so it has a key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChannelLanguageHistry entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelLanguageHistry entity) {
        // An entity whose id is still null is treated as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on rows of this entity.
        return true;
    }
    
}
