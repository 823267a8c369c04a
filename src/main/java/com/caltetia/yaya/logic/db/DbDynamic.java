/*
 * Maps Dynamic objects to rows of the DYNAMIC SQLite table through the greenDAO AbstractDao base
 * class, which calls the overrides here. createTable and dropTable manage the schema. bindValues
 * writes an entity's fields into a prepared statement by position, and the two readEntity methods
 * read them back from a cursor in the same column order. The first column's row id is the key,
 * copied onto the entity after insert and returned by getKey. Zero numbers and null strings are
 * stored as NULL and read back as zero or null; the isStar flag is the one field always written,
 * as 1 or 0.
 */
package com.caltetia.yaya.logic.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.caltetia.yaya.common.bean.Dynamic;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DYNAMIC".
*/
public class DbDynamic extends AbstractDao<Dynamic, Long> {

    /**
     * Table name for queries; the CREATE and DROP statements repeat the name literally, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "DYNAMIC";

    /**
     * Properties of entity Dynamic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column here is the lowercase _id; ordinal 0 is read at offset + 0 and bound at
         * index 1, and every property below keeps that pairing.
         */
        public final static Property DbId = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property StarId = new Property(2, Long.class, "starId", false, "STAR_ID");
        public final static Property StarName = new Property(3, String.class, "starName", false, "STAR_NAME");
        public final static Property FanId = new Property(4, Long.class, "fanId", false, "FAN_ID");
        /**
         * This FAN_NAME column is filled from, and read back into, the entity's fanNickName field.
         */
        public final static Property FanName = new Property(5, String.class, "fanName", false, "FAN_NAME");
        public final static Property DynamicTitle = new Property(6, String.class, "dynamicTitle", false, "DYNAMIC_TITLE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property PublishTime = new Property(8, Long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property RingId = new Property(9, Long.class, "ringId", false, "RING_ID");
        public final static Property RingName = new Property(10, String.class, "ringName", false, "RING_NAME");
        public final static Property IsStar = new Property(11, Long.class, "isStar", false, "IS_STAR");
    };


    public DbDynamic(DaoConfig config) {
        super(config);
    }
    
    public DbDynamic(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DYNAMIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: DbId
                "\"ID\" INTEGER," + // 1: id
                "\"STAR_ID\" INTEGER," + // 2: starId
                "\"STAR_NAME\" TEXT," + // 3: starName
                "\"FAN_ID\" INTEGER," + // 4: fanId
                "\"FAN_NAME\" TEXT," + // 5: fanName
                "\"DYNAMIC_TITLE\" TEXT," + // 6: dynamicTitle
                "\"CONTENT\" TEXT," + // 7: content
                "\"PUBLISH_TIME\" INTEGER," + // 8: publishTime
                "\"RING_ID\" INTEGER," + // 9: ringId
                "\"RING_NAME\" TEXT," + // 10: ringName
                "\"IS_STAR\" INTEGER);"); // 11: isStar
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DYNAMIC\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Dynamic entity) {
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
        // Zero is stored as NULL and read back as 0, so an id of 0 round-trips even though nothing
        // is bound; the same holds for starId, fanId, publishTime and ringId.
        if (id != 0L) {
            stmt.bindLong(2, id);
        }
 
        long starId = entity.starId;
        if (starId != 0L) {
            stmt.bindLong(3, starId);
        }
 
        String starName = entity.starName;
        if (starName != null) {
            stmt.bindString(4, starName);
        }
 
        long fanId = entity.fanId;
        if (fanId != 0L) {
            stmt.bindLong(5, fanId);
        }
 
        // Index 6 is the FAN_NAME column, taken from fanNickName; readEntity writes that column
        // back into fanNickName.
        String fanName = entity.fanNickName;
        if (fanName != null) {
            stmt.bindString(6, fanName);
        }
 
        String dynamicTitle = entity.dynamicTitle;
        if (dynamicTitle != null) {
            stmt.bindString(7, dynamicTitle);
        }
 
        String content = entity.content;
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        long publishTime = entity.publishTime;
        if (publishTime != 0L) {
            stmt.bindLong(9, publishTime);
        }
 
        long ringId = entity.ringId;
        if (ringId != 0L) {
            stmt.bindLong(10, ringId);
        }
 
        String ringName = entity.ringName;
        if (ringName != null) {
            stmt.bindString(11, ringName);
        }
 
        // Unlike the other fields, isStar is bound on every row, true as 1 and false as 0, so this
        // column is not left NULL by an insert through this DAO.
        Long isStar = entity.isStar ? 1l : 0l;
        stmt.bindLong(12, isStar);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset; NULL gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Dynamic readEntity(Cursor cursor, int offset) {
        // Arguments follow columns offset + 0 through offset + 11, so the Dynamic constructor's
        // parameter order must match the schema; NULL columns become 0, null or false.
        Dynamic entity = new Dynamic( //
            cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0), // DbId
            cursor.isNull(offset + 1) ? 0L : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? 0L : cursor.getLong(offset + 2), // starId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // starName
            cursor.isNull(offset + 4) ? 0L : cursor.getLong(offset + 4), // fanId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fanNickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dynamicTitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? 0L : cursor.getLong(offset + 8), // publishTime
            cursor.isNull(offset + 9) ? 0L : cursor.getLong(offset + 9), // ringId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ringName
            cursor.isNull(offset + 11) ? false : cursor.getLong(offset + 11) == 1L // isStar
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Dynamic entity, int offset) {
        // Refreshes an existing object in place, overwriting every field with the same rules as
        // the constructor path, including the exact-1 test for isStar.
        entity._id = cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0);
        entity.id = cursor.isNull(offset + 1) ? 0L : cursor.getLong(offset + 1);
        entity.starId = cursor.isNull(offset + 2) ? 0L : cursor.getLong(offset + 2);
        entity.starName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.fanId = cursor.isNull(offset + 4) ? 0L : cursor.getLong(offset + 4);
        entity.fanNickName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.dynamicTitle = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.content = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.publishTime = cursor.isNull(offset + 8) ? 0L : cursor.getLong(offset + 8);
        entity.ringId = cursor.isNull(offset + 9) ? 0L : cursor.getLong(offset + 9);
        entity.ringName = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.isStar = cursor.isNull(offset + 11) ? false : cursor.getLong(offset + 11) == 1L;
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Dynamic entity, long rowId) {
        // Copies the row id SQLite assigned during insert onto the entity, so a later update or
        // delete finds the same row.
        entity._id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Dynamic entity) {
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
