/*
 * Maps ServiceAppAuthRecordEntity objects to the SERVICE_APP_AUTH_RECORD_ENTITY SQLite table
 * through greenDAO's AbstractDao, keyed by an autoincremented Long id. The table holds three text
 * columns and a NOT NULL AUTH_TIME. createTable and dropTable manage the table. bindValues writes
 * fields at bind indexes 1 to 5, and readEntity reads them from cursor indexes offset+0 to
 * offset+4. After an insert, updateKeyAfterInsert puts the generated id on the entity. Adding or
 * reordering a field requires matching edits in Properties, the CREATE TABLE text, both bindValues
 * overloads and both readers.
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
 * DAO for table "SERVICE_APP_AUTH_RECORD_ENTITY".
*/
public class ServiceAppAuthRecordEntityDao extends AbstractDao<ServiceAppAuthRecordEntity, Long> {

    public static final String TABLENAME = "SERVICE_APP_AUTH_RECORD_ENTITY";

    /**
     * Properties of entity ServiceAppAuthRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 marks Id as the primary key mapped to "_id". The remaining ordinals give each
         * column's position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "APP_ID");
        /**
         * Here uid is a String stored as TEXT.
         */
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property AppName = new Property(3, String.class, "appName", false, "APP_NAME");
        public final static Property AuthTime = new Property(4, long.class, "authTime", false, "AUTH_TIME");
    }


    public ServiceAppAuthRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ServiceAppAuthRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts "CREATE TABLE IF NOT EXISTS ", so an
        // existing table is left untouched instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // APP_ID, UID and APP_NAME accept NULL, matching their String fields. AUTH_TIME is NOT
        // NULL, matching the primitive long authTime.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_APP_AUTH_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appId
                "\"UID\" TEXT," + // 2: uid
                "\"APP_NAME\" TEXT," + // 3: appName
                "\"AUTH_TIME\" INTEGER NOT NULL );"); // 4: authTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVICE_APP_AUTH_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceAppAuthRecordEntity entity) {
        // Clearing resets every parameter first. Each null String field then stays NULL instead of
        // keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound so SQLite's AUTOINCREMENT picks the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }
        // authTime is always bound because a primitive long cannot be null.
        stmt.bindLong(5, entity.getAuthTime());
    }

    /**
     * Repeats the DatabaseStatement bindings for Android's SQLiteStatement. Both overloads must
     * bind the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceAppAuthRecordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(4, appName);
        }
        stmt.bindLong(5, entity.getAuthTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key read at offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ServiceAppAuthRecordEntity readEntity(Cursor cursor, int offset) {
        // The id and the three text columns are checked with isNull so that NULL becomes Java
        // null. authTime is read directly.
        ServiceAppAuthRecordEntity entity = new ServiceAppAuthRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appName
            cursor.getLong(offset + 4) // authTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ServiceAppAuthRecordEntity entity, int offset) {
        // Refreshes an existing entity in place with the same offsets as the constructing reader.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthTime(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ServiceAppAuthRecordEntity entity, long rowId) {
        // Saves the generated row id on the entity so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ServiceAppAuthRecordEntity entity) {
        if(entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServiceAppAuthRecordEntity entity) {
        // True only after an id is set. The entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows the base class to update stored records.
        return true;
    }
    
}
