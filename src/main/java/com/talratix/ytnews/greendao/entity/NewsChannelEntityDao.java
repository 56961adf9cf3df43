/*
 * Maps NewsChannelEntity objects to the eleven-column NEWS_CHANNEL_ENTITY table via greenDAO. The
 * nullable Long channelid is an INTEGER PRIMARY KEY that the caller may supply or SQLite may
 * assign. Five int fields and the long updateTime are NOT NULL and are always written, while the
 * four strings are nullable. Each column's Property ordinal, CREATE TABLE position, bind index
 * (ordinal + 1) and cursor offset must agree, so adding or moving a field means editing all of
 * these together.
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
         * Ordinals 0 to 10 define the column order used by every read and bind below.
         */
        public final static Property Channelid = new Property(0, Long.class, "channelid", true, "CHANNELID");
        public final static Property Channelname = new Property(1, String.class, "channelname", false, "CHANNELNAME");
        public final static Property JsonUrl = new Property(2, String.class, "jsonUrl", false, "JSON_URL");
        /**
         * status, istop, sort, isdefault and show are primitive ints, which is why their columns
         * are NOT NULL and why they are bound and read without null checks.
         */
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property Istop = new Property(4, int.class, "istop", false, "ISTOP");
        public final static Property Sort = new Property(5, int.class, "sort", false, "SORT");
        public final static Property Isdefault = new Property(6, int.class, "isdefault", false, "ISDEFAULT");
        public final static Property Show = new Property(7, int.class, "show", false, "SHOW");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Link = new Property(9, String.class, "link", false, "LINK");
        /**
         * updateTime is the last column (ordinal 10), so it is bound at index 11 and read at
         * offset + 10.
         */
        public final static Property UpdateTime = new Property(10, long.class, "updateTime", false, "UPDATE_TIME");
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
        // CHANNELID has no AUTOINCREMENT, so a row inserted with a NULL id gets an SQLite-chosen
        // rowid that may reuse a deleted id.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_CHANNEL_ENTITY\" (" + //
                "\"CHANNELID\" INTEGER PRIMARY KEY," + // 0: channelid
                "\"CHANNELNAME\" TEXT," + // 1: channelname
                "\"JSON_URL\" TEXT," + // 2: jsonUrl
                "\"STATUS\" INTEGER NOT NULL," + // 3: status
                "\"ISTOP\" INTEGER NOT NULL," + // 4: istop
                "\"SORT\" INTEGER NOT NULL," + // 5: sort
                "\"ISDEFAULT\" INTEGER NOT NULL," + // 6: isdefault
                "\"SHOW\" INTEGER NOT NULL," + // 7: show
                "\"TYPE\" TEXT," + // 8: type
                "\"LINK\" TEXT," + // 9: link
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 10: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_CHANNEL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsChannelEntity entity) {
        // Clears stale parameters so that skipped null strings are stored as NULL instead of an
        // earlier entity's values.
        stmt.clearBindings();
 
        Long channelid = entity.getChannelid();
        if (channelid != null) {
            // A caller-supplied id becomes the row key. When it is null it stays unbound, so
            // SQLite assigns one.
            stmt.bindLong(1, channelid);
        }
 
        String channelname = entity.getChannelname();
        if (channelname != null) {
            stmt.bindString(2, channelname);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(3, jsonUrl);
        }
        // The five int fields fill indices 4 through 8 in ordinal order. For example, show has
        // ordinal 7 and binds at index 8.
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getIstop());
        stmt.bindLong(6, entity.getSort());
        stmt.bindLong(7, entity.getIsdefault());
        stmt.bindLong(8, entity.getShow());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(10, link);
        }
        // updateTime is primitive, so it is always bound, even when it is 0.
        stmt.bindLong(11, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsChannelEntity entity) {
        // Same eleven bindings for Android's SQLiteStatement. Keep this overload identical to the
        // one above.
        stmt.clearBindings();
 
        Long channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindLong(1, channelid);
        }
 
        String channelname = entity.getChannelname();
        if (channelname != null) {
            stmt.bindString(2, channelname);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(3, jsonUrl);
        }
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getIstop());
        stmt.bindLong(6, entity.getSort());
        stmt.bindLong(7, entity.getIsdefault());
        stmt.bindLong(8, entity.getShow());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(10, link);
        }
        stmt.bindLong(11, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0 and maps NULL to a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewsChannelEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 through offset + 10 in ordinal order. Only the id and the three
        // text fields are guarded by isNull.
        NewsChannelEntity entity = new NewsChannelEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // channelid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jsonUrl
            cursor.getInt(offset + 3), // status
            cursor.getInt(offset + 4), // istop
            cursor.getInt(offset + 5), // sort
            cursor.getInt(offset + 6), // isdefault
            cursor.getInt(offset + 7), // show
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // link
            cursor.getLong(offset + 10) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsChannelEntity entity, int offset) {
        // Updates an existing instance field by field, using the same offsets as the constructor
        // path.
        entity.setChannelid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJsonUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setIstop(cursor.getInt(offset + 4));
        entity.setSort(cursor.getInt(offset + 5));
        entity.setIsdefault(cursor.getInt(offset + 6));
        entity.setShow(cursor.getInt(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLink(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateTime(cursor.getLong(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewsChannelEntity entity, long rowId) {
        // Stores the rowid of the inserted row. If channelid was given, rowId equals it. If it was
        // null, this fills in the id SQLite chose.
        entity.setChannelid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewsChannelEntity entity) {
        if(entity != null) {
            return entity.getChannelid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsChannelEntity entity) {
        // True once channelid is set. A null entity throws a NullPointerException.
        return entity.getChannelid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows existing channel rows to be updated.
        return true;
    }
    
}
