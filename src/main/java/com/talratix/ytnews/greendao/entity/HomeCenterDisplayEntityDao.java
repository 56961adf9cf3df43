/*
 * Maps HomeCenterDisplayEntity objects to the HOME_CENTER_DISPLAY_ENTITY table through greenDAO.
 * The key is a nullable Long stored in the "_id" AUTOINCREMENT column, so new rows get their id
 * from SQLite and it is copied back after insert. Column order is shared by Property ordinals,
 * CREATE TABLE, bind indices (ordinal + 1) and cursor offsets.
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
 * DAO for table "HOME_CENTER_DISPLAY_ENTITY".
*/
public class HomeCenterDisplayEntityDao extends AbstractDao<HomeCenterDisplayEntity, Long> {

    public static final String TABLENAME = "HOME_CENTER_DISPLAY_ENTITY";

    /**
     * Properties of entity HomeCenterDisplayEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property is a boxed Long, so null means the entity has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConfigId = new Property(1, String.class, "configId", false, "CONFIG_ID");
        public final static Property ShowTime = new Property(2, long.class, "showTime", false, "SHOW_TIME");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
    }


    public HomeCenterDisplayEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HomeCenterDisplayEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. SHOW_TIME is NOT NULL to
        // match its primitive long field.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_CENTER_DISPLAY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CONFIG_ID\" TEXT," + // 1: configId
                "\"SHOW_TIME\" INTEGER NOT NULL," + // 2: showTime
                "\"UID\" TEXT );"); // 3: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_CENTER_DISPLAY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeCenterDisplayEntity entity) {
        // Clears any earlier bindings so that a skipped null field is stored as NULL, not left as
        // a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, which lets SQLite generate the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String configId = entity.getConfigId();
        if (configId != null) {
            stmt.bindString(2, configId);
        }
        // showTime is primitive, so it is always bound at index 3, even when it is 0.
        stmt.bindLong(3, entity.getShowTime());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeCenterDisplayEntity entity) {
        // Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. Keep
        // both identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String configId = entity.getConfigId();
        if (configId != null) {
            stmt.bindString(2, configId);
        }
        stmt.bindLong(3, entity.getShowTime());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column becomes a null Long instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HomeCenterDisplayEntity readEntity(Cursor cursor, int offset) {
        // Builds an entity from four columns starting at offset. Only showTime is read without a
        // null check, because its column is NOT NULL.
        HomeCenterDisplayEntity entity = new HomeCenterDisplayEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // configId
            cursor.getLong(offset + 2), // showTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // uid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomeCenterDisplayEntity entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConfigId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShowTime(cursor.getLong(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HomeCenterDisplayEntity entity, long rowId) {
        // Writes the id SQLite generated back into the entity. For example, if the last id was 7,
        // an insert with a null id returns rowId 8, and getId then returns 8.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HomeCenterDisplayEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeCenterDisplayEntity entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert. Passing a null
        // entity throws a NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base DAO to update existing rows of this entity.
        return true;
    }
    
}
