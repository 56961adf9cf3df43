/*
 * Maps LiveChannelEntity objects to the LIVE_CHANNEL_ENTITY table for greenDAO. Properties give
 * each column its ordinal and name, and createTable and dropTable manage the schema. The
 * bindValues pair writes an entity's four fields into statement parameters, and the readEntity
 * pair builds or refills an entity from a cursor row. The table has no primary key: the key type
 * is Void and every key method returns null or false, so inserted rows get no id written back.
 */
package com.talratix.ytnews.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LIVE_CHANNEL_ENTITY".
*/
public class LiveChannelEntityDao extends AbstractDao<LiveChannelEntity, Void> {

    public static final String TABLENAME = "LIVE_CHANNEL_ENTITY";

    /**
     * Properties of entity LiveChannelEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and the cursor offsets in
         * readEntity; the false flag means that not even Id is a primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Audio_only = new Property(2, int.class, "audio_only", false, "AUDIO_ONLY");
        public final static Property Live_source = new Property(3, String.class, "live_source", false, "LIVE_SOURCE");
    }


    public LiveChannelEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LiveChannelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "LIVE_CHANNEL_ENTITY", so running it when the table already exists does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_CHANNEL_ENTITY\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AUDIO_ONLY\" INTEGER NOT NULL," + // 2: audio_only
                "\"LIVE_SOURCE\" TEXT );"); // 3: live_source
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_CHANNEL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveChannelEntity entity) {
        // Cleared first because the statement may be reused: a null string field is left unbound
        // and must read as NULL, not as the previous entity's value. Parameter indexes are
        // 1-based, one above the property ordinals.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // audio_only is a primitive int stored in a NOT NULL column, so it is always bound.
        stmt.bindLong(3, entity.getAudio_only());
 
        String live_source = entity.getLive_source();
        if (live_source != null) {
            stmt.bindString(4, live_source);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveChannelEntity entity) {
        // Binds the same values as the DatabaseStatement overload; any column change must be made
        // in both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getAudio_only());
 
        String live_source = entity.getLive_source();
        if (live_source != null) {
            stmt.bindString(4, live_source);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public LiveChannelEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so column k sits at offset +
        // k. Text columns read as null when they hold NULL, while audio_only is read directly with
        // getInt.
        LiveChannelEntity entity = new LiveChannelEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // audio_only
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // live_source
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LiveChannelEntity entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the overload that
        // builds a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAudio_only(cursor.getInt(offset + 2));
        entity.setLive_source(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(LiveChannelEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(LiveChannelEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(LiveChannelEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
