/*
 * Maps AreaChannel objects to AREA_CHANNEL rows for greenDAO. Properties, createTable, both
 * bindValues overloads and both readEntity methods use the same four columns in the same order, so
 * a column that is added or moved must change in all of them. greenDAO calls bindValues before
 * writing, readEntity and readKey when loading, and updateKeyAfterInsert once an insert returns
 * its row id.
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
 * DAO for table "AREA_CHANNEL".
*/
public class AreaChannelDao extends AbstractDao<AreaChannel, Long> {

    public static final String TABLENAME = "AREA_CHANNEL";

    /**
     * Properties of entity AreaChannel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first number is the column position that readEntity adds to its offset, and the last
         * string is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Areaname = new Property(1, String.class, "areaname", false, "AREANAME");
        public final static Property Guideid = new Property(2, String.class, "guideid", false, "GUIDEID");
        public final static Property Channelid = new Property(3, long.class, "channelid", false, "CHANNELID");
    }


    public AreaChannelDao(DaoConfig config) {
        super(config);
    }
    
    public AreaChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes _id the SQLite rowid, so a row inserted
        // with a null id gets a fresh rowid, which can reuse the id of a deleted highest row.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_CHANNEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"AREANAME\" TEXT," + // 1: areaname
                "\"GUIDEID\" TEXT," + // 2: guideid
                "\"CHANNELID\" INTEGER NOT NULL );"); // 3: channelid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_CHANNEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaChannel entity) {
        // Clearing comes first because a reused statement would otherwise keep an earlier entity's
        // value in any slot this entity leaves null, and an unbound slot is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String areaname = entity.getAreaname();
        if (areaname != null) {
            stmt.bindString(2, areaname);
        }
 
        String guideid = entity.getGuideid();
        if (guideid != null) {
            stmt.bindString(3, guideid);
        }
        // channelid is a primitive, so it is always bound, matching the NOT NULL column.
        stmt.bindLong(4, entity.getChannelid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaChannel entity) {
        // This is the same binding for Android's SQLiteStatement, and it must stay identical to
        // the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String areaname = entity.getAreaname();
        if (areaname != null) {
            stmt.bindString(2, areaname);
        }
 
        String guideid = entity.getGuideid();
        if (guideid != null) {
            stmt.bindString(3, guideid);
        }
        stmt.bindLong(4, entity.getChannelid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and it is non-zero when the
        // row also carries other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AreaChannel readEntity(Cursor cursor, int offset) {
        // channelid is read without an isNull check because its column is NOT NULL.
        AreaChannel entity = new AreaChannel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // areaname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // guideid
            cursor.getLong(offset + 3) // channelid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AreaChannel entity, int offset) {
        // This fills an existing object in place instead of creating one, for reloading an entity
        // already in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAreaname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGuideid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannelid(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AreaChannel entity, long rowId) {
        // Writing the row id back lets later update or delete calls find this row through getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AreaChannel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AreaChannel entity) {
        // A null entity makes this throw NullPointerException, whereas getKey returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
