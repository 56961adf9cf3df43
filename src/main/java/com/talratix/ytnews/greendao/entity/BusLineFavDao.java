/*
 * Maps BusLineFav objects to rows of the BUS_LINE_FAV SQLite table and back for the greenDAO base
 * DAO. createTable and dropTable build and remove the table, bindValues copies the four fields
 * into statement parameters 1 to 4 in column order, and the readEntity methods read them back from
 * a cursor at a given offset in that same order. After an insert, updateKeyAfterInsert writes the
 * new row id into the entity so that later updates and deletes can find the row by key. The
 * ordinals in Properties, the column order in the SQL, the bind positions and the cursor offsets
 * must all stay in agreement.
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
 * DAO for table "BUS_LINE_FAV".
*/
public class BusLineFavDao extends AbstractDao<BusLineFav, Long> {

    /**
     * Must match the quoted table name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "BUS_LINE_FAV";

    /**
     * Properties of entity BusLineFav.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the cursor offset and are one less than the bind position. The
         * true flag marks id, stored in column _id, as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LineId = new Property(1, String.class, "lineId", false, "LINE_ID");
        public final static Property SubLineId = new Property(2, String.class, "subLineId", false, "SUB_LINE_ID");
        /**
         * createTime is a primitive long, so its column is NOT NULL and is read without a null
         * check.
         */
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
    }


    public BusLineFavDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, which gives the DAO a reference back to its session.
     */
    public BusLineFavDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets the call run on a database that already has the table without failing.
        // OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means an insert with a null id gets a fresh row id from SQLite that
        // is never reused from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"BUS_LINE_FAV\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LINE_ID\" TEXT," + // 1: lineId
                "\"SUB_LINE_ID\" TEXT," + // 2: subLineId
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 3: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUS_LINE_FAV\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BusLineFav entity) {
        // The statement is reused across entities and null fields are skipped below. Without
        // clearing, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so column ordinal 0 goes to parameter 1.
            stmt.bindLong(1, id);
        }
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(2, lineId);
        }
 
        String subLineId = entity.getSubLineId();
        if (subLineId != null) {
            stmt.bindString(3, subLineId);
        }
        // Bound without a check, so an entity whose createTime was never set stores 0.
        stmt.bindLong(4, entity.getCreateTime());
    }

    /**
     * Same binding for the raw Android statement type. Both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BusLineFav entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lineId = entity.getLineId();
        if (lineId != null) {
            stmt.bindString(2, lineId);
        }
 
        String subLineId = entity.getSubLineId();
        if (subLineId != null) {
            stmt.bindString(3, subLineId);
        }
        stmt.bindLong(4, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider joined row. The key
        // is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BusLineFav readEntity(Cursor cursor, int offset) {
        // Example: with offset 2, id comes from column 2, lineId from 3, subLineId from 4 and
        // createTime from 5.
        BusLineFav entity = new BusLineFav( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lineId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subLineId
            cursor.getLong(offset + 3) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BusLineFav entity, int offset) {
        // Overwrites all four fields of an existing object in place instead of allocating a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLineId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubLineId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BusLineFav entity, long rowId) {
        // rowId is the value SQLite assigned on insert. Storing it makes hasKey return true for
        // this entity from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BusLineFav entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BusLineFav entity) {
        // An entity counts as stored only once id is set. One built with the no-arg constructor
        // has none until it is inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO.
        return true;
    }
    
}
