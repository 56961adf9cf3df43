/*
 * Maps AroundEntityHidden objects to AROUND_ENTITY_HIDDEN rows for greenDAO through three columns
 * (_id, UID, BIDID). Their order must agree across Properties, createTable, both bindValues
 * overloads and both readEntity methods. SQLite assigns the key on insert, and
 * updateKeyAfterInsert copies it back into the entity.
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
 * DAO for table "AROUND_ENTITY_HIDDEN".
*/
public class AroundEntityHiddenDao extends AbstractDao<AroundEntityHidden, Long> {

    public static final String TABLENAME = "AROUND_ENTITY_HIDDEN";

    /**
     * Properties of entity AroundEntityHidden.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the amounts readEntity adds to its starting cursor index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Bidid = new Property(2, int.class, "bidid", false, "BIDID");
    }


    public AroundEntityHiddenDao(DaoConfig config) {
        super(config);
    }
    
    public AroundEntityHiddenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing a deleted row's id, so each new row gets a
        // higher id than any before it; BIDID is NOT NULL because bidid is a primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"AROUND_ENTITY_HIDDEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"BIDID\" INTEGER NOT NULL );"); // 2: bidid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AROUND_ENTITY_HIDDEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AroundEntityHidden entity) {
        // clearBindings resets every slot to NULL, so a skipped null id or uid never inherits a
        // value from the entity bound before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        // This is always bound, since an int cannot be null.
        stmt.bindLong(3, entity.getBidid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AroundEntityHidden entity) {
        // This mirrors the other overload for Android's SQLiteStatement, so edit both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getBidid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null, which hasKey treats as not yet stored.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AroundEntityHidden readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, and bidid skips the null check because
        // its column is NOT NULL.
        AroundEntityHidden entity = new AroundEntityHidden( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.getInt(offset + 2) // bidid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AroundEntityHidden entity, int offset) {
        // This overwrites every field of the given object, id included, from the current cursor
        // row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBidid(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AroundEntityHidden entity, long rowId) {
        // Storing the new row id makes the entity count as persisted, so it can then be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AroundEntityHidden entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AroundEntityHidden entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
