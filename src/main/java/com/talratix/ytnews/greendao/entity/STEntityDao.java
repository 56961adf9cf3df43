/*
 * Persists STEntity objects in the STENTITY SQLite table using greenDAO's AbstractDao, keyed by an
 * autoincremented Long id. createTable and dropTable build and remove the table. The two
 * bindValues overloads copy the ten fields into an insert or update statement. The two readEntity
 * methods read them back from a cursor, either into a new object or into an existing one. Every
 * step relies on one fixed column order, from _id at position 0 to FAIL_COUNT at position 9.
 * Changing a field means editing Properties, the CREATE TABLE text, both bindValues methods and
 * both readers together.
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
 * DAO for table "STENTITY".
*/
public class STEntityDao extends AbstractDao<STEntity, Long> {

    public static final String TABLENAME = "STENTITY";

    /**
     * Properties of entity STEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal passed first is the column position used everywhere else. For example,
         * FailCount has ordinal 9, so it is bound at index 10 and read at cursor index offset+9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PosId = new Property(1, int.class, "posId", false, "POS_ID");
        public final static Property Action = new Property(2, String.class, "action", false, "ACTION");
        public final static Property Route = new Property(3, String.class, "route", false, "ROUTE");
        public final static Property CustomParams = new Property(4, String.class, "customParams", false, "CUSTOM_PARAMS");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property ActionNum = new Property(7, int.class, "actionNum", false, "ACTION_NUM");
        public final static Property ActionTimeLength = new Property(8, int.class, "actionTimeLength", false, "ACTION_TIME_LENGTH");
        public final static Property FailCount = new Property(9, int.class, "failCount", false, "FAIL_COUNT");
    }


    public STEntityDao(DaoConfig config) {
        super(config);
    }
    
    public STEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields "CREATE TABLE IF NOT EXISTS \"STENTITY\" (...", which is
        // harmless when the table is already there. With false, creating an existing table raises
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The four text columns accept NULL. POS_ID, TIMESTAMP, ACTION_NUM, ACTION_TIME_LENGTH and
        // FAIL_COUNT are NOT NULL, matching their primitive Java fields.
        db.execSQL("CREATE TABLE " + constraint + "\"STENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"POS_ID\" INTEGER NOT NULL," + // 1: posId
                "\"ACTION\" TEXT," + // 2: action
                "\"ROUTE\" TEXT," + // 3: route
                "\"CUSTOM_PARAMS\" TEXT," + // 4: customParams
                "\"REMARK\" TEXT," + // 5: remark
                "\"TIMESTAMP\" INTEGER NOT NULL," + // 6: timestamp
                "\"ACTION_NUM\" INTEGER NOT NULL," + // 7: actionNum
                "\"ACTION_TIME_LENGTH\" INTEGER NOT NULL," + // 8: actionTimeLength
                "\"FAIL_COUNT\" INTEGER NOT NULL );"); // 9: failCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, STEntity entity) {
        // Clearing first resets all ten parameters. A null String field is then skipped and stored
        // as NULL, rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays unbound and SQLite assigns the next AUTOINCREMENT
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally, as longs. The int values widen losslessly.
        stmt.bindLong(2, entity.getPosId());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }
 
        String route = entity.getRoute();
        if (route != null) {
            stmt.bindString(4, route);
        }
 
        String customParams = entity.getCustomParams();
        if (customParams != null) {
            stmt.bindString(5, customParams);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.getActionNum());
        stmt.bindLong(9, entity.getActionTimeLength());
        stmt.bindLong(10, entity.getFailCount());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both must bind the
     * same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, STEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPosId());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }
 
        String route = entity.getRoute();
        if (route != null) {
            stmt.bindString(4, route);
        }
 
        String customParams = entity.getCustomParams();
        if (customParams != null) {
            stmt.bindString(5, customParams);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.getActionNum());
        stmt.bindLong(9, entity.getActionTimeLength());
        stmt.bindLong(10, entity.getFailCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when that column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public STEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity in constructor argument order, which matches the column order. Each
        // text column and the id go through isNull, so NULL becomes Java null instead of an empty
        // or zero value.
        STEntity entity = new STEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // posId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // action
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // route
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customParams
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.getLong(offset + 6), // timestamp
            cursor.getInt(offset + 7), // actionNum
            cursor.getInt(offset + 8), // actionTimeLength
            cursor.getInt(offset + 9) // failCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, STEntity entity, int offset) {
        // Updates an existing object in place with the same offsets as the constructor-based
        // reader.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPosId(cursor.getInt(offset + 1));
        entity.setAction(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoute(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomParams(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
        entity.setActionNum(cursor.getInt(offset + 7));
        entity.setActionTimeLength(cursor.getInt(offset + 8));
        entity.setFailCount(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(STEntity entity, long rowId) {
        // Stores the row id SQLite generated, so the same object can be updated or deleted
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(STEntity entity) {
        if(entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(STEntity entity) {
        // True only once an id exists. The entity must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to perform updates on stored rows.
        return true;
    }
    
}
