/*
 * Maps WeekSignEntity objects (a Long id, a uid string and a long time) to and from the table
 * WEEK_SIGN_ENTITY through greenDAO's AbstractDao. Column order, Properties ordinals, bind indexes
 * (ordinal plus one) and cursor offsets line up as id 0, uid 1, time 2, so changing one requires
 * changing the others. The key is stored in the column named _id. Inserts write the row id SQLite
 * assigns back into the entity.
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
 * DAO for table "WEEK_SIGN_ENTITY".
*/
public class WeekSignEntityDao extends AbstractDao<WeekSignEntity, Long> {

    public static final String TABLENAME = "WEEK_SIGN_ENTITY";

    /**
     * Properties of entity WeekSignEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Unlike the other fields, the key's column is named _id, not ID, so queries on it must
         * use this Property's column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
    }


    public WeekSignEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WeekSignEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the highest
        // row is deleted. TIME is NOT NULL because it comes from a primitive long.
        db.execSQL("CREATE TABLE " + constraint + "\"WEEK_SIGN_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"TIME\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEEK_SIGN_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeekSignEntity entity) {
        // Clearing first leaves id and uid NULL when the entity's values are null. A null id lets
        // SQLite assign the next id on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeekSignEntity entity) {
        // Must mirror the DatabaseStatement overload: 1 is id, 2 is uid, 3 is time.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; a NULL key comes back as a
        // null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeekSignEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, id is column 0, uid column 1 and time column 2. Only time is read without
        // a null check, since its column is NOT NULL.
        WeekSignEntity entity = new WeekSignEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.getLong(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeekSignEntity entity, int offset) {
        // Refills an existing entity in place using the same offsets as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeekSignEntity entity, long rowId) {
        // Stores the assigned row id in the entity so it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeekSignEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeekSignEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on existing week-sign rows.
        return true;
    }
    
}
