/*
 * Entry point to the app's greenDAO database at schema version 14: it registers one DAO class for
 * each of twelve entity tables, opens sessions over a single Database, and creates or drops every
 * table. The constructor must register every DAO so that daoConfigMap holds a config for each,
 * because DaoSession looks each one up by class. OpenHelper creates all tables when the database
 * is new. DevOpenHelper, on a version change, drops every table and recreates it, losing stored
 * rows. createAllTables, dropAllTables and the constructor list the same twelve DAOs, and a new
 * entity must be added to all three.
 */
package com.talratix.ytnews.greendao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 14): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper compares this with the version stored in the database file. Raising it makes
     * the next open run onUpgrade.
     */
    public static final int SCHEMA_VERSION = 14;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO receives ifNotExists unchanged. With false, the first table that already exists
        // throws and the remaining tables are not created.
        BusLineFavDao.createTable(db, ifNotExists);
        GuanzhuChannelEntityDao.createTable(db, ifNotExists);
        HomeCenterDisplayEntityDao.createTable(db, ifNotExists);
        JiFenRecordEntityDao.createTable(db, ifNotExists);
        MinShengChannelEntityDao.createTable(db, ifNotExists);
        NewsChannelEntityDao.createTable(db, ifNotExists);
        NewsOptionEntityDao.createTable(db, ifNotExists);
        STEntityDao.createTable(db, ifNotExists);
        SearchRecordEntityDao.createTable(db, ifNotExists);
        ServiceAppAuthRecordEntityDao.createTable(db, ifNotExists);
        ServiceNewsChannelEntityDao.createTable(db, ifNotExists);
        WeekSignEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing true lets the drop go through even on a database where some of these tables were
        // never created.
        BusLineFavDao.dropTable(db, ifExists);
        GuanzhuChannelEntityDao.dropTable(db, ifExists);
        HomeCenterDisplayEntityDao.dropTable(db, ifExists);
        JiFenRecordEntityDao.dropTable(db, ifExists);
        MinShengChannelEntityDao.dropTable(db, ifExists);
        NewsChannelEntityDao.dropTable(db, ifExists);
        NewsOptionEntityDao.dropTable(db, ifExists);
        STEntityDao.dropTable(db, ifExists);
        SearchRecordEntityDao.dropTable(db, ifExists);
        ServiceAppAuthRecordEntityDao.dropTable(db, ifExists);
        ServiceNewsChannelEntityDao.dropTable(db, ifExists);
        WeekSignEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed before
        // any session exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and the version. Each registerDaoClass call below adds one
        // DaoConfig to daoConfigMap, keyed by DAO class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BusLineFavDao.class);
        registerDaoClass(GuanzhuChannelEntityDao.class);
        registerDaoClass(HomeCenterDisplayEntityDao.class);
        registerDaoClass(JiFenRecordEntityDao.class);
        registerDaoClass(MinShengChannelEntityDao.class);
        registerDaoClass(NewsChannelEntityDao.class);
        registerDaoClass(NewsOptionEntityDao.class);
        registerDaoClass(STEntityDao.class);
        registerDaoClass(SearchRecordEntityDao.class);
        registerDaoClass(ServiceAppAuthRecordEntityDao.class);
        registerDaoClass(ServiceNewsChannelEntityDao.class);
        registerDaoClass(WeekSignEntityDao.class);
    }
    
    public DaoSession newSession() {
        // The default Session scope means that, within one session, loading the same key returns
        // the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller choose the scope. For example, IdentityScopeType.None gives a fresh object
     * on every load.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Every helper passes the same SCHEMA_VERSION, so all of them agree on when an upgrade
            // is due.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because a fresh database has no tables yet. A plain CREATE TABLE would
            // throw if one already existed.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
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
            dropAllTables(db, true);
            // Rebuilds empty tables with the current schema after the drop.
            onCreate(db);
        }
    }

}
