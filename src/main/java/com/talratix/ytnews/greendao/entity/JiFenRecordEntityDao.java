/*
 * Maps JiFenRecordEntity objects to the JI_FEN_RECORD_ENTITY table via greenDAO. The table has an
 * AUTOINCREMENT "_id" key followed by four TEXT columns, none declared NOT NULL, so every field
 * can round-trip as null. createTable sets up the schema, bindValues writes fields at indices 1 to
 * 5, readEntity reads the same columns at offset + 0 to 4, and updateKeyAfterInsert stores the
 * generated id. Property ordinals must stay aligned with these positions.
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
 * DAO for table "JI_FEN_RECORD_ENTITY".
*/
public class JiFenRecordEntityDao extends AbstractDao<JiFenRecordEntity, Long> {

    /**
     * Must match the quoted name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "JI_FEN_RECORD_ENTITY";

    /**
     * Properties of entity JiFenRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is a nullable Long mapped to "_id", so null marks a record that has not been
         * inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property NewsId = new Property(2, String.class, "newsId", false, "NEWS_ID");
        public final static Property Action = new Property(3, String.class, "action", false, "ACTION");
        /**
         * time is a String, so the TIME column stores text as given, with no numeric conversion in
         * this DAO.
         */
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
    }


    public JiFenRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public JiFenRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means ids of deleted rows are not handed out again. All other columns are
        // nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"JI_FEN_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"NEWS_ID\" TEXT," + // 2: newsId
                "\"ACTION\" TEXT," + // 3: action
                "\"TIME\" TEXT );"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JI_FEN_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JiFenRecordEntity entity) {
        // Clears old parameters so that any null field below, which is skipped, ends up as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound when it is null lets SQLite assign the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(3, newsId);
        }
 
        String action = entity.getAction();
        // action, like the other strings, is bound only when non-null, at its ordinal + 1, so
        // index 4.
        if (action != null) {
            stmt.bindString(4, action);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JiFenRecordEntity entity) {
        // Same five bindings for Android's SQLiteStatement. Any change must be made in both
        // overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(3, newsId);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(4, action);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset + 0 and returns null rather than 0 when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JiFenRecordEntity readEntity(Cursor cursor, int offset) {
        // Every column is nullable, so each value is guarded by isNull before it is read.
        JiFenRecordEntity entity = new JiFenRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // newsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // action
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JiFenRecordEntity entity, int offset) {
        // Refreshes an existing instance using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNewsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAction(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(JiFenRecordEntity entity, long rowId) {
        // Copies the generated key back into the entity. For example, rowId 15 makes getId()
        // return 15 and lets hasKey report true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(JiFenRecordEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JiFenRecordEntity entity) {
        // Reports whether the record has a key. It throws a NullPointerException for a null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Updates of existing records are permitted.
        return true;
    }
    
}
