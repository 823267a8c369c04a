/*
 * Maps DownLoadInfo objects to rows of the DOWNLOAD SQLite table through the greenDAO AbstractDao
 * base class, which calls the overrides here. createTable and dropTable manage the schema.
 * bindValues writes an entity's fields into a prepared statement by position, and the two
 * readEntity methods read them back from a cursor in the same column order. The first column's row
 * id is the key: updateKeyAfterInsert copies it onto the entity and getKey reads it back. Zero
 * numbers and null strings are stored as SQL NULL and read back as zero or null, so they
 * round-trip unchanged.
 */
package com.caltetia.yaya.logic.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.caltetia.yaya.module.common.download.DownLoadInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DOWNLOAD".
*/
public class DbDownload extends AbstractDao<DownLoadInfo, Long> {

    /**
     * Table name for queries; the CREATE and DROP statements below spell the name out themselves,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "DOWNLOAD";

    /**
     * Properties of entity DownLoadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the column read at offset + 0 and bound at index 1, and every property
         * keeps that pairing; the true flag marks this one as the primary key.
         */
        public final static Property DbId = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property PackageName = new Property(4, String.class, "packageName", false, "PACKAGENAME");
        public final static Property FilePath = new Property(5, String.class, "filepath", false, "FILEPATH");
        public final static Property State = new Property(6, String.class, "state", false, "STATE");
        public final static Property Progress = new Property(7, Integer.class, "progress", false, "PROGRESS");
        public final static Property PausePosition = new Property(8, Long.class, "pausePosition", false, "PAUSEPOSITION");
        public final static Property ReturnUrl = new Property(9, String.class, "returnUrl", false, "RETURNURL");
    };


    public DbDownload(DaoConfig config) {
        super(config);
    }
    
    public DbDownload(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD\" (" + //
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: DbId
                "\"ID\" REAL," + // 1: id
                "\"TITLE\" TEXT," + // 2: title
                "\"URL\" TEXT," + // 3: url
                "\"PACKAGENAME\" TEXT," + // 4: packageName
                "\"FILEPATH\" TEXT," + // 5: filepath
                "\"STATE\" TEXT," + // 6: state
                "\"PROGRESS\" INTEGER," + // 7: progress
                "\"PAUSEPOSITION\" REAL," + // 8: pausePosition
                "\"RETURNURL\" TEXT);"); // 9: returnUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownLoadInfo entity) {
        // The statement is reused between rows, and zero or null fields are skipped below, so
        // earlier bindings must be cleared or they would carry over into this row.
        stmt.clearBindings();
 
        long DbId = entity._id;
        // A zero id is left unbound, i.e. NULL, so SQLite assigns a fresh row id to the INTEGER
        // PRIMARY KEY on insert; a nonzero id is written as given.
        if (DbId != 0L) {
            stmt.bindLong(1, DbId);
        }
 
        long id = entity.id;
        // Zero is stored as NULL and readEntity turns NULL back into 0, so 0 survives a round trip
        // even though nothing is written.
        if (id != 0L) {
            stmt.bindLong(2, id);
        }
 
        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String url = entity.url;
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String packageName = entity.packageName;
        if (packageName != null) {
            stmt.bindString(5, packageName);
        }
 
        String filepath = entity.filepath;
        if (filepath != null) {
            stmt.bindString(6, filepath);
        }
 
        String state = entity.state;
        if (state != null) {
            stmt.bindString(7, state);
        }
 
        int progress = entity.progress;
        // Same rule as the id: progress 0 is left unbound and reads back as 0.
        if (progress != 0) {
            stmt.bindLong(8, progress);
        }
 
        long pausePosition = entity.pausePosition;
        if (pausePosition != 0L) {
            stmt.bindLong(9, pausePosition);
        }
 
        String returnUrl = entity.returnUrl;
        if (returnUrl != null) {
            // Index 10 is the last of the ten columns; adding a column means adding a property, a
            // column in createTable, a bind here and both reads, all at the same position.
            stmt.bindString(10, returnUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset; NULL gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownLoadInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow columns offset + 0 through offset + 9, so the DownLoadInfo
        // constructor's parameter order must match the schema; NULL columns become 0 or null.
        DownLoadInfo entity = new DownLoadInfo( //
            cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0), // DbId
            cursor.isNull(offset + 1) ? 0L : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // packageName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // filepath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // state
            cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7), // progress
            cursor.isNull(offset + 8) ? 0L : cursor.getLong(offset + 8), // pausePosition
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // returnUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownLoadInfo entity, int offset) {
        // Refreshes an existing object in place, overwriting every field with the same
        // NULL-to-default rules as the constructor path.
        entity._id = cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0);
        entity.id = cursor.isNull(offset + 1) ? 0L : cursor.getLong(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.url = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.packageName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.filepath = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.state = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.progress = cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7);
        entity.pausePosition = cursor.isNull(offset + 8) ? 0L : cursor.getLong(offset + 8);
        entity.returnUrl = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DownLoadInfo entity, long rowId) {
        // Copies the row id SQLite assigned during insert onto the entity, so a later update or
        // delete finds the same row.
        entity._id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownLoadInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity._id;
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
