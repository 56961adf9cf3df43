/*
 * Maps NewsOptionEntity objects to rows of the NEWS_OPTION_ENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. The static createTable and dropTable methods manage the schema.
 * The bindValues methods write an entity's fields into a prepared statement, and the readEntity
 * methods rebuild entities from a cursor. The column order set by Properties, the CREATE TABLE
 * text, the bind indexes and the cursor offsets must all agree: column n is bind index n+1 and
 * cursor index offset+n. After an insert, the base class passes the new row id to
 * updateKeyAfterInsert, which stores it on the entity.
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
 * DAO for table "NEWS_OPTION_ENTITY".
*/
public class NewsOptionEntityDao extends AbstractDao<NewsOptionEntity, Long> {

    public static final String TABLENAME = "NEWS_OPTION_ENTITY";

    /**
     * Properties of entity NewsOptionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position, so Id at 0 maps to "_id", the first column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Newsid = new Property(1, String.class, "newsid", false, "NEWSID");
        public final static Property Uid = new Property(2, int.class, "uid", false, "UID");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property Option = new Property(4, String.class, "option", false, "OPTION");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
    }


    public NewsOptionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public NewsOptionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS ", so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NEWSID and OPTION accept NULL because their fields are Strings. UID, TIME and STATUS are
        // NOT NULL because their fields are primitives that always hold a value.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_OPTION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"NEWSID\" TEXT," + // 1: newsid
                "\"UID\" INTEGER NOT NULL," + // 2: uid
                "\"TIME\" INTEGER NOT NULL," + // 3: time
                "\"OPTION\" TEXT," + // 4: option
                "\"STATUS\" INTEGER NOT NULL );"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_OPTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsOptionEntity entity) {
        // The statement is reused, so clearing comes first. A null field skips its bind, and
        // without the clear a value left from the previous entity would be written instead of
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite's AUTOINCREMENT picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String newsid = entity.getNewsid();
        if (newsid != null) {
            stmt.bindString(2, newsid);
        }
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getTime());
 
        String option = entity.getOption();
        if (option != null) {
            stmt.bindString(5, option);
        }
        stmt.bindLong(6, entity.getStatus());
    }

    /**
     * Same bindings as the DatabaseStatement overload, applied to a raw Android statement. Any
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsOptionEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String newsid = entity.getNewsid();
        if (newsid != null) {
            stmt.bindString(2, newsid);
        }
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getTime());
 
        String option = entity.getOption();
        if (option != null) {
            stmt.bindString(5, option);
        }
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. With offset 0 the key comes
        // from column 0; with offset 6 it comes from column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewsOptionEntity readEntity(Cursor cursor, int offset) {
        // The id and the text columns go through isNull so that SQL NULL becomes Java null. The
        // primitive columns are read directly, since the schema forbids NULL there.
        NewsOptionEntity entity = new NewsOptionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // newsid
            cursor.getInt(offset + 2), // uid
            cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // option
            cursor.getInt(offset + 5) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsOptionEntity entity, int offset) {
        // Fills an existing entity in place, using the same column order as the readEntity that
        // constructs a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.getInt(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setOption(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewsOptionEntity entity, long rowId) {
        // Writes the generated row id back so the caller's object now carries its key, which later
        // updates and deletes use to find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewsOptionEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsOptionEntity entity) {
        // Only checks for an id, so a new entity reports false until it is inserted. It
        // dereferences the entity directly, while getKey returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on these entities.
        return true;
    }
    
}
