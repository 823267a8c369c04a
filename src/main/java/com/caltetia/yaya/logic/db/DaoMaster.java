/*
 * Ties the app's greenDAO tables together. Static helpers create or drop all eleven tables, the
 * constructor registers their DAO classes for sessions, and the open helpers build the database
 * file at SCHEMA_VERSION. On an upgrade, DevOpenHelper reads the old rows into a DataMigrator,
 * drops and recreates every table, and stores the migrator in a static field. initialize later
 * adds any missing table and writes those rows back once. So initialize has to run on a DaoMaster
 * after the helper has opened the database, or the carried-over rows stay pending.
 */
package com.caltetia.yaya.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.bootstrap.DataMigrator;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the app's greenDAO schema: creates and drops the tables of the DAOs that DbSession
 * holds, and hands out DbSession objects.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing database files, and onUpgrade
     * here drops and recreates every table.
     */
    public static final int SCHEMA_VERSION = 11;
    public static final String DB_NAME = "yaya-db";

    // Rows read from the old tables in onUpgrade, written back by initialize once a session exists.
    private static DataMigrator pendingMigration;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The same table list appears in dropAllTables and in the constructor, so a new table has
        // to be added in all three places.
        DbLoginUser.createTable(db, ifNotExists);
        DbSearchHistory.createTable(db, ifNotExists);
        DbSplashShow.createTable(db, ifNotExists);
        DbCollectInfo.createTable(db, ifNotExists);
        DbCollectVideo.createTable(db, ifNotExists);
        DbContentBean.createTable(db, ifNotExists);
        DbMessage.createTable(db, ifNotExists);
        DbGoodsInfo.createTable(db, ifNotExists);
        DbListVideo.createTable(db, ifNotExists);
        DbDownload.createTable(db, ifNotExists);
        DbDynamic.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DbLoginUser.dropTable(db, ifExists);
        DbSearchHistory.dropTable(db, ifExists);
        DbSplashShow.dropTable(db, ifExists);
        DbCollectInfo.dropTable(db, ifExists);
        DbCollectVideo.dropTable(db, ifExists);
        DbContentBean.dropTable(db, ifExists);
        DbMessage.dropTable(db, ifExists);
        DbGoodsInfo.dropTable(db, ifExists);
        DbListVideo.dropTable(db, ifExists);
        DbDownload.dropTable(db, ifExists);
        DbDynamic.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SCHEMA_VERSION decides whether onCreate or onUpgrade runs when an existing file is
            // opened.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only for a new file, where no table exists yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! The old login and favourite rows are carried over. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context) {
            super(context, DB_NAME, null);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DataMigrator migrator = new DataMigrator();
            // Old rows are read before the drop, since dropAllTables discards them.
            migrator.loadLegacyTables(db, oldVersion, newVersion);
            // Kept in a static field because no DaoMaster or session exists yet to write the rows
            // through.
            pendingMigration = migrator;
            // Passing true tolerates tables that the old schema did not have.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DbLoginUser.class);
        registerDaoClass(DbSearchHistory.class);
        registerDaoClass(DbSplashShow.class);
        registerDaoClass(DbCollectInfo.class);
        registerDaoClass(DbCollectVideo.class);
        registerDaoClass(DbContentBean.class);
        registerDaoClass(DbMessage.class);
        registerDaoClass(DbGoodsInfo.class);
        registerDaoClass(DbListVideo.class);
        registerDaoClass(DbDownload.class);
        registerDaoClass(DbDynamic.class);
    }

    /**
     * Makes sure every table exists and writes back the rows that an upgrade carried over.
     */
    public void initialize() {
        // Passing true skips tables that already exist, so their rows stay and only missing tables
        // are created.
        createAllTables(db, true);
        DataMigrator migrator = pendingMigration;
        // Cleared before inserting, so the rows are written back at most once even if initialize
        // runs again.
        pendingMigration = null;
        if (migrator != null) {
            migrator.insertLegacyRows();
        }
    }

    public DbSession newSession() {
        // Session scope makes a session cache the entities it loads and reuse them within that
        // session.
        return new DbSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DbSession newSession(IdentityScopeType type) {
        return new DbSession(db, type, daoConfigMap);
    }
}
