/*
 * Maps NewsChannelEntity objects to the NEWS_CHANNEL_ENTITY table for greenDAO, keyed by a Long
 * stored in the _id column. Properties fix each column's ordinal and name, and createTable and
 * dropTable manage the schema. The bindValues pair writes thirteen fields into statement
 * parameters, and the readEntity pair builds or refills an entity from a cursor row. After an
 * insert, updateKeyAfterInsert copies SQLite's row id into the entity, so getKey and hasKey then
 * see it.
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
 * DAO for table "NEWS_CHANNEL_ENTITY".
*/
public class NewsChannelEntityDao extends AbstractDao<NewsChannelEntity, Long> {

    public static final String TABLENAME = "NEWS_CHANNEL_ENTITY";

    /**
     * Properties of entity NewsChannelEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key and maps to _id; ordinals 0 to 12 must
         * match the column order in createTable and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Channelid = new Property(2, long.class, "channelid", false, "CHANNELID");
        public final static Property Show = new Property(3, boolean.class, "show", false, "SHOW");
        /**
         * The column is named ORDER, a reserved SQL word; it stays valid because createTable
         * quotes every column name.
         */
        public final static Property Order = new Property(4, int.class, "order", false, "ORDER");
        public final static Property Guideid = new Property(5, String.class, "guideid", false, "GUIDEID");
        public final static Property Topguideid = new Property(6, String.class, "topguideid", false, "TOPGUIDEID");
        public final static Property Fixed = new Property(7, boolean.class, "fixed", false, "FIXED");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Top = new Property(9, int.class, "top", false, "TOP");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Sortid = new Property(11, int.class, "sortid", false, "SORTID");
        public final static Property Guide_title_open = new Property(12, int.class, "guide_title_open", false, "GUIDE_TITLE_OPEN");
    }


    public NewsChannelEntityDao(DaoConfig config) {
        super(config);
    }
    
    public NewsChannelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so an insert with a NULL
        // id receives a new unique number. The primitive fields go into NOT NULL columns, and
        // booleans are stored as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_CHANNEL_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CHANNELID\" INTEGER NOT NULL," + // 2: channelid
                "\"SHOW\" INTEGER NOT NULL," + // 3: show
                "\"ORDER\" INTEGER NOT NULL," + // 4: order
                "\"GUIDEID\" TEXT," + // 5: guideid
                "\"TOPGUIDEID\" TEXT," + // 6: topguideid
                "\"FIXED\" INTEGER NOT NULL," + // 7: fixed
                "\"TYPE\" TEXT," + // 8: type
                "\"TOP\" INTEGER NOT NULL," + // 9: top
                "\"STATUS\" INTEGER NOT NULL," + // 10: status
                "\"SORTID\" INTEGER NOT NULL," + // 11: sortid
                "\"GUIDE_TITLE_OPEN\" INTEGER NOT NULL );"); // 12: guide_title_open
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_CHANNEL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsChannelEntity entity) {
        // Cleared first so that a null id, name, guideid, topguideid or type is left unbound and
        // written as NULL, rather than as a value from the previous use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound: a new channel with id null is inserted as NULL, SQLite assigns
        // a new row id, and updateKeyAfterInsert stores it on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getChannelid());
        // Booleans become 1 or 0, so show true binds 1 and fixed false binds 0; readEntity turns
        // any nonzero value back into true.
        stmt.bindLong(4, entity.getShow() ? 1L: 0L);
        // Parameter indexes are 1-based, one above the property ordinal: order has ordinal 4 and
        // binds at 5, and guide_title_open has ordinal 12 and binds at 13.
        stmt.bindLong(5, entity.getOrder());
 
        String guideid = entity.getGuideid();
        if (guideid != null) {
            stmt.bindString(6, guideid);
        }
 
        String topguideid = entity.getTopguideid();
        if (topguideid != null) {
            stmt.bindString(7, topguideid);
        }
        stmt.bindLong(8, entity.getFixed() ? 1L: 0L);
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
        stmt.bindLong(10, entity.getTop());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getSortid());
        stmt.bindLong(13, entity.getGuide_title_open());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsChannelEntity entity) {
        // Binds the same values as the DatabaseStatement overload; any column change must be made
        // in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getChannelid());
        stmt.bindLong(4, entity.getShow() ? 1L: 0L);
        stmt.bindLong(5, entity.getOrder());
 
        String guideid = entity.getGuideid();
        if (guideid != null) {
            stmt.bindString(6, guideid);
        }
 
        String topguideid = entity.getTopguideid();
        if (topguideid != null) {
            stmt.bindString(7, topguideid);
        }
        stmt.bindLong(8, entity.getFixed() ? 1L: 0L);
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
        stmt.bindLong(10, entity.getTop());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getSortid());
        stmt.bindLong(13, entity.getGuide_title_open());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL yields a null Long instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewsChannelEntity readEntity(Cursor cursor, int offset) {
        // Column k of this entity sits at offset + k, so the entity's columns can start anywhere
        // in a wider row. Nullable columns are checked with isNull, NOT NULL ones are read
        // directly, and getShort(...) != 0 turns the stored 1 or 0 back into a boolean.
        NewsChannelEntity entity = new NewsChannelEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // channelid
            cursor.getShort(offset + 3) != 0, // show
            cursor.getInt(offset + 4), // order
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // guideid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // topguideid
            cursor.getShort(offset + 7) != 0, // fixed
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.getInt(offset + 9), // top
            cursor.getInt(offset + 10), // status
            cursor.getInt(offset + 11), // sortid
            cursor.getInt(offset + 12) // guide_title_open
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsChannelEntity entity, int offset) {
        // Refills an existing entity in place, column for column as the overload that builds a new
        // entity does, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelid(cursor.getLong(offset + 2));
        entity.setShow(cursor.getShort(offset + 3) != 0);
        entity.setOrder(cursor.getInt(offset + 4));
        entity.setGuideid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTopguideid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFixed(cursor.getShort(offset + 7) != 0);
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTop(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setSortid(cursor.getInt(offset + 11));
        entity.setGuide_title_open(cursor.getInt(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewsChannelEntity entity, long rowId) {
        // Writes the row id back so the entity now has a key: an entity inserted with id null and
        // given row 7 ends with getId() equal to 7, and the returned 7 becomes its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewsChannelEntity entity) {
        // Accepts null and returns null for it; a stored entity returns its id, which may still be
        // null before it is inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsChannelEntity entity) {
        // Reads entity directly, so entity must not be null; returns true once an id is set,
        // either by hand or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
