/*
 * Builds the greenDAO database layer for three entity tables. It registers the three DAO classes
 * with the library, creates or drops their tables together, and hands out DaoSession objects built
 * from the registered configs. A typical path is that DevOpenHelper opens the database, DaoMaster
 * wraps it, and newSession returns the session. OpenHelper creates the tables when the database is
 * new. On a version change, DevOpenHelper drops every table and recreates them, so stored rows are
 * lost.
 */
package com.evvitix.nianfo.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both open helper constructors. Raising it triggers onUpgrade on an existing
     * database, which in DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 5;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity's DAO needs a line here, in dropAllTables and among the constructor's
        // registerDaoClass calls; otherwise its table or its config will be missing.
        ArticleModelDao.createTable(db, ifNotExists);
        DataModelDao.createTable(db, ifNotExists);
        PrayerActivitySpreadModelDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        ArticleModelDao.dropTable(db, ifExists);
        DataModelDao.dropTable(db, ifExists);
        PrayerActivitySpreadModelDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens the named database through DevOpenHelper, creating or upgrading it as needed, then
     * returns a session with Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        DevOpenHelper helper = new DevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass builds each DAO's config into daoConfigMap. DaoSession later looks these up
     * by class, so all three must be registered before newSession is called.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ArticleModelDao.class);
        registerDaoClass(DataModelDao.class);
        registerDaoClass(PrayerActivitySpreadModelDao.class);
    }
    
    /**
     * Uses Session scope, so within one session a given key loads as the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} 
     */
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
            onCreate(db);
        }
    }

}
