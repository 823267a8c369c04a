/*
 * Maps ValueCount objects to the three-column SPLASH_SHOW table (the _id primary key, AID and
 * COUNT) for the greenDAO base class. bindValues writes the entity's value field into AID and
 * count into COUNT, the readEntity methods read them back at offset plus ordinal, and
 * updateKeyAfterInsert stores the new row id in id. When writing, a zero in any field means unset
 * and is stored as NULL.
 */
package com.caltetia.yaya.logic.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.caltetia.yaya.common.bean.ValueCount;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DbSplashShow extends AbstractDao<ValueCount, Long> {

    public static final String TABLENAME = "SPLASH_SHOW";

    public static class Properties {
        public final static Property RowId = new Property(0, Long.class, "id", true, "_id");
        /**
         * The AID column holds ValueCount.value, as bindValues and readEntity show, so queries on
         * that field use this property.
         */
        public final static Property Aid = new Property(1, Integer.class, "aid", false, "AID");
        public final static Property Count = new Property(2, Integer.class, "count", false, "COUNT");
    }


    public DbSplashShow(DaoConfig config) {
        super(config);
    }
    
    public DbSplashShow(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPLASH_SHOW\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AID\" INTEGER," + // 1: aid
                "\"COUNT\" INTEGER);"); // 2: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPLASH_SHOW\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ValueCount entity) {
        // Clearing first makes each index skipped below NULL rather than a leftover from the
        // previous entity.
        stmt.clearBindings();
        long id = entity.id;
        // A zero id leaves the key unbound, so SQLite assigns it on insert.
        if ( id != 0 ) {
            stmt.bindLong(1, id);
        }
        // value goes to bind index 2, the AID column, and a value of 0 leaves it NULL.
        int aid = entity.value;
        if ( aid != 0 ) {
            stmt.bindLong(2, aid);
        }
        int count = entity.count;
        // A count of 0 is stored as NULL, not 0. For example, value 7 with count 0 writes AID 7
        // and COUNT NULL.
        if ( count != 0 ) {
            stmt.bindLong(3, count);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    	

    /** @inheritdoc */
    @Override
    public ValueCount readEntity(Cursor cursor, int offset) {
        // The constructor form passes null for every NULL column.
        ValueCount entity = new ValueCount(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // aid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ValueCount entity, int offset) {
        // This in-place form turns a NULL column into 0 instead of null, matching the
        // zero-means-unset rule of bindValues. A row with AID 7 and COUNT NULL therefore refills
        // value 7 and count 0.
        entity.id = cursor.isNull(offset + 0) ? 0 : cursor.getLong(offset + 0);
        entity.value = cursor.isNull(offset + 1) ? 0 : cursor.getInt(offset + 1);
        entity.count = cursor.isNull(offset + 2) ? 0 : cursor.getInt(offset + 2);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ValueCount entity, long rowId) {
        // Stores the row id SQLite assigned, which getKey then returns as the key.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ValueCount entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
