/*
 * Ties the greenDAO schema together. It registers the four DAOs, creates or drops their tables as
 * a group, and opens sessions that share one database and the registered configs. Callers build it
 * over an open database, or use newDevSession, and then take DAOs from a DaoSession. Raising
 * SCHEMA_VERSION makes DevOpenHelper drop and recreate every table.
 */
package com.talratix.ytnews.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        AreaChannelDao.createTable(db, ifNotExists);
        AroundEntityHiddenDao.createTable(db, ifNotExists);
        LiveChannelEntityDao.createTable(db, ifNotExists);
        NewsChannelEntityDao.createTable(db, ifNotExists);
    }
    
    public static void dropAllTables(Database db, boolean ifExists) {
        AreaChannelDao.dropTable(db, ifExists);
        AroundEntityHiddenDao.dropTable(db, ifExists);
        LiveChannelEntityDao.dropTable(db, ifExists);
        NewsChannelEntityDao.dropTable(db, ifExists);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate for a new database or
        // onUpgrade when the stored version is older than SCHEMA_VERSION.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO must be registered here, since sessions only get configs for registered
        // classes from daoConfigMap.
        registerDaoClass(AreaChannelDao.class);
        registerDaoClass(AroundEntityHiddenDao.class);
        registerDaoClass(LiveChannelEntityDao.class);
        registerDaoClass(NewsChannelEntityDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped and recreated, so all stored rows are lost on any version
            // change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
