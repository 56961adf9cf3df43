/*
 * Maps GuanzhuChannelEntity objects to rows of the GUANZHU_CHANNEL_ENTITY SQLite table for
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, the two bindValues
 * overloads copy an entity's fields into insert or update statement parameters, and readKey and
 * readEntity rebuild entities from cursor rows. One column order ties everything together:
 * Property ordinal, CREATE TABLE position, bind index minus one, and cursor offset must all agree.
 * Unlike the other tables, the key is a primitive long in CHANNEL_ID, which is the second column
 * rather than the first, so every key read uses position 1.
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
 * DAO for table "GUANZHU_CHANNEL_ENTITY".
*/
public class GuanzhuChannelEntityDao extends AbstractDao<GuanzhuChannelEntity, Long> {

    /**
     * Must stay equal to the quoted table name written out in createTable and dropTable, because
     * those methods do not use this constant.
     */
    public static final String TABLENAME = "GUANZHU_CHANNEL_ENTITY";

    /**
     * Properties of entity GuanzhuChannelEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the first column, so FAV_DATE is read at cursor offset + 0 and bound at
         * statement index 1.
         */
        public final static Property FavDate = new Property(0, long.class, "favDate", false, "FAV_DATE");
        /**
         * The key flag is true and the type is primitive long, so a channel id is never null and
         * is always written.
         */
        public final static Property ChannelId = new Property(1, long.class, "channelId", true, "CHANNEL_ID");
        public final static Property ChannelLogo = new Property(2, String.class, "channelLogo", false, "CHANNEL_LOGO");
        public final static Property ChannelName = new Property(3, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property JsonUrl = new Property(4, String.class, "jsonUrl", false, "JSON_URL");
        public final static Property BodyJsonUrl = new Property(5, String.class, "bodyJsonUrl", false, "BODY_JSON_URL");
        public final static Property GroupId = new Property(6, String.class, "groupId", false, "GROUP_ID");
    }


    public GuanzhuChannelEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GuanzhuChannelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes "CREATE TABLE IF NOT EXISTS ...", so
        // calling it against an existing table is a no-op and not an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CHANNEL_ID INTEGER PRIMARY KEY makes this column SQLite's rowid alias. FAV_DATE is NOT
        // NULL to match its primitive long field, while the TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GUANZHU_CHANNEL_ENTITY\" (" + //
                "\"FAV_DATE\" INTEGER NOT NULL," + // 0: favDate
                "\"CHANNEL_ID\" INTEGER PRIMARY KEY NOT NULL," + // 1: channelId
                "\"CHANNEL_LOGO\" TEXT," + // 2: channelLogo
                "\"CHANNEL_NAME\" TEXT," + // 3: channelName
                "\"JSON_URL\" TEXT," + // 4: jsonUrl
                "\"BODY_JSON_URL\" TEXT," + // 5: bodyJsonUrl
                "\"GROUP_ID\" TEXT );"); // 6: groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set to false, dropping a table that is missing raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUANZHU_CHANNEL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuanzhuChannelEntity entity) {
        // Bound values stay on a statement until they are cleared. Clearing first makes each
        // parameter skipped below NULL instead of a value left over from the previous entity.
        stmt.clearBindings();
        // Both primitive columns are bound every time: favDate goes to index 1 and channelId to
        // index 2, matching ordinals 0 and 1.
        stmt.bindLong(1, entity.getFavDate());
        stmt.bindLong(2, entity.getChannelId());
 
        String channelLogo = entity.getChannelLogo();
        // A null string is left unbound, so after clearBindings the column is stored as NULL. The
        // same pattern applies to indices 4 through 7.
        if (channelLogo != null) {
            stmt.bindString(3, channelLogo);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(4, channelName);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(5, jsonUrl);
        }
 
        String bodyJsonUrl = entity.getBodyJsonUrl();
        if (bodyJsonUrl != null) {
            stmt.bindString(6, bodyJsonUrl);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the raw Android SQLiteStatement. Both overloads
     * must change together, or rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GuanzhuChannelEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFavDate());
        stmt.bindLong(2, entity.getChannelId());
 
        String channelLogo = entity.getChannelLogo();
        if (channelLogo != null) {
            stmt.bindString(3, channelLogo);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(4, channelName);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(5, jsonUrl);
        }
 
        String bodyJsonUrl = entity.getBodyJsonUrl();
        if (bodyJsonUrl != null) {
            stmt.bindString(6, bodyJsonUrl);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the second column, so it is read at offset + 1. For example, with offset 0 it
        // reads cursor column 1. No null check is needed because CHANNEL_ID is NOT NULL.
        return cursor.getLong(offset + 1);
    }    

    @Override
    public GuanzhuChannelEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row, starting at column offset. Nullable TEXT columns are
        // checked with isNull so that NULL becomes Java null. The two long columns are read
        // directly.
        GuanzhuChannelEntity entity = new GuanzhuChannelEntity( //
            cursor.getLong(offset + 0), // favDate
            cursor.getLong(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // channelLogo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // channelName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jsonUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bodyJsonUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // groupId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GuanzhuChannelEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column mapping
        // as the constructor-based readEntity.
        entity.setFavDate(cursor.getLong(offset + 0));
        entity.setChannelId(cursor.getLong(offset + 1));
        entity.setChannelLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannelName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJsonUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBodyJsonUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GuanzhuChannelEntity entity, long rowId) {
        // Because CHANNEL_ID is the rowid alias, the rowId from an insert equals the bound
        // channelId. For example, inserting channelId 42 yields rowId 42, so this assignment
        // leaves the value unchanged.
        entity.setChannelId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GuanzhuChannelEntity entity) {
        // Returns null only for a null entity. Otherwise the primitive channelId is autoboxed into
        // a Long.
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GuanzhuChannelEntity entity) {
        // Always throws, so callers of hasKey on this DAO get an UnsupportedOperationException
        // instead of a boolean.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO issue UPDATE statements for this entity.
        return true;
    }
    
}
