/*
 * Maps MinShengChannelEntity objects to the MIN_SHENG_CHANNEL_ENTITY table via greenDAO. The key
 * channelid is a nullable Long in an INTEGER PRIMARY KEY column without AUTOINCREMENT, so a caller
 * can supply the id or leave it null for SQLite to choose. bindValues writes the five columns at
 * indices 1 to 5, readEntity reads them at offset + 0 to 4, and Property ordinals must follow the
 * same order.
 */
package com.talratix.ytnews.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MIN_SHENG_CHANNEL_ENTITY".
*/
public class MinShengChannelEntityDao extends AbstractDao<MinShengChannelEntity, Long> {

    public static final String TABLENAME = "MIN_SHENG_CHANNEL_ENTITY";

    /**
     * Properties of entity MinShengChannelEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The boxed Long key can be null before insert. Null is what lets SQLite assign the id.
         */
        public final static Property Channelid = new Property(0, Long.class, "channelid", true, "CHANNELID");
        public final static Property Channelname = new Property(1, String.class, "channelname", false, "CHANNELNAME");
        public final static Property JsonUrl = new Property(2, String.class, "jsonUrl", false, "JSON_URL");
        /**
         * sort is a primitive int, so it is always present and maps to a NOT NULL column.
         */
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
    }


    public MinShengChannelEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MinShengChannelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite picks a new rowid when channelid is NULL and may reuse ids
        // of deleted rows. SORT is NOT NULL to match its int field.
        db.execSQL("CREATE TABLE " + constraint + "\"MIN_SHENG_CHANNEL_ENTITY\" (" + //
                "\"CHANNELID\" INTEGER PRIMARY KEY," + // 0: channelid
                "\"CHANNELNAME\" TEXT," + // 1: channelname
                "\"JSON_URL\" TEXT," + // 2: jsonUrl
                "\"SORT\" INTEGER NOT NULL," + // 3: sort
                "\"TYPE\" TEXT );"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIN_SHENG_CHANNEL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MinShengChannelEntity entity) {
        // Clears prior bindings so that skipped null fields are stored as NULL.
        stmt.clearBindings();
 
        Long channelid = entity.getChannelid();
        if (channelid != null) {
            // An explicit channelid is bound as the row key. A null one is skipped so that SQLite
            // generates it.
            stmt.bindLong(1, channelid);
        }
 
        String channelname = entity.getChannelname();
        if (channelname != null) {
            stmt.bindString(2, channelname);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(3, jsonUrl);
        }
        // The int sort is widened to long for bindLong and is always written, including 0.
        stmt.bindLong(4, entity.getSort());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MinShengChannelEntity entity) {
        // Same mapping as above for Android's SQLiteStatement. Both overloads must stay in sync.
        stmt.clearBindings();
 
        Long channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindLong(1, channelid);
        }
 
        String channelname = entity.getChannelname();
        if (channelname != null) {
            stmt.bindString(2, channelname);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(3, jsonUrl);
        }
        stmt.bindLong(4, entity.getSort());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key at offset + 0, with NULL read as a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MinShengChannelEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity from one row. SORT is read with getInt and no null check, since the
        // column is NOT NULL.
        MinShengChannelEntity entity = new MinShengChannelEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // channelid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jsonUrl
            cursor.getInt(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MinShengChannelEntity entity, int offset) {
        // Overwrites the fields of an existing entity, using the same offsets as the constructor
        // path.
        entity.setChannelid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJsonUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MinShengChannelEntity entity, long rowId) {
        // Stores the rowid SQLite used. If channelid was supplied, for example 5, rowId is 5 and
        // the value is unchanged. If it was null, the generated id is filled in here.
        entity.setChannelid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MinShengChannelEntity entity) {
        if(entity != null) {
            return entity.getChannelid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MinShengChannelEntity entity) {
        // True when channelid is set. A null entity throws a NullPointerException.
        return entity.getChannelid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO update rows of this entity.
        return true;
    }
    
}
