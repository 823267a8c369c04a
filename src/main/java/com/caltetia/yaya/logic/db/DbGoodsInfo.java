/*
 * Maps CollectedGoods objects to rows of the GOODS_INFO SQLite table through the greenDAO
 * AbstractDao base class, which calls the overrides here. createTable and dropTable manage the
 * schema. bindValues writes an entity's fields into a prepared statement by position, and the two
 * readEntity methods read them back from a cursor in the same column order. The first column's row
 * id is the key, copied onto the entity after insert and returned by getKey. Zero numbers and null
 * strings are stored as NULL and read back as zero or null, while isDelete is always written as 1
 * or 0.
 */
package com.caltetia.yaya.logic.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.caltetia.yaya.common.bean.CollectedGoods;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "GOODS_INFO".
*/
public class DbGoodsInfo extends AbstractDao<CollectedGoods, Long> {

    /**
     * Table name for queries; it also names one of the table's columns, and the CREATE and DROP
     * statements repeat it literally, so a rename must change those too.
     */
    public static final String TABLENAME = "GOODS_INFO";

    /**
     * Properties of entity CollectedGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the column read at offset + 0 and bound at index 1, and every property
         * keeps that pairing; the true flag marks this one as the primary key.
         */
        public final static Property DbId = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property GoodsName = new Property(2, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property GoodsInfo = new Property(4, String.class, "goodsInfo", false, "GOODS_INFO");
        public final static Property GoodsUrl = new Property(5, String.class, "goodsUrl", false, "GOODS_URL");
        public final static Property StarId = new Property(6, Long.class, "starId", false, "STAR_ID");
        public final static Property StarName = new Property(7, String.class, "starName", false, "STAR_NAME");
        /**
         * A Boolean property kept in an INTEGER column, so QueryBuilder conditions on it compare
         * against 1 and 0.
         */
        public final static Property IsDelete = new Property(8, Boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property CreateTime = new Property(9, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(10, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property RealName = new Property(11, String.class, "realName", false, "REAL_NAME");
        public final static Property Portrait = new Property(12, String.class, "portrait", false, "PORTRAIT");
        public final static Property PraiseCount = new Property(13, Long.class, "praiseCount", false, "PRAISE_COUNT");
    };


    public DbGoodsInfo(DaoConfig config) {
        super(config);
    }
    
    public DbGoodsInfo(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: DbId
                "\"ID\" INTEGER," + // 1: id
                "\"GOODS_NAME\" TEXT," + // 2: goodsName
                "\"IMAGE_URL\" TEXT," + // 3: imageUrl
                "\"GOODS_INFO\" TEXT," + // 4: goodsInfo
                "\"GOODS_URL\" TEXT," + // 5: goodsUrl
                "\"STAR_ID\" INTEGER," + // 6: starId
                "\"STAR_NAME\" TEXT," + // 7: starName
                "\"IS_DELETE\" INTEGER," + // 8: isDelete
                "\"CREATE_TIME\" INTEGER," + // 9: createTime
                "\"UPDATE_TIME\" INTEGER," + // 10: updateTime
                "\"REAL_NAME\" TEXT," + // 11: realName
                "\"PORTRAIT\" TEXT," + // 12: portrait
                "\"PRAISE_COUNT\" INTEGER);"); // 13: praiseCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CollectedGoods entity) {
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
        // is bound; starId, createTime, updateTime and praiseCount follow the same rule.
        if (id != 0L) {
            stmt.bindLong(2, id);
        }
 
        String goodsName = entity.goodsName;
        if (goodsName != null) {
            stmt.bindString(3, goodsName);
        }
 
        String imageUrl = entity.imageUrl;
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
 
        String goodsInfo = entity.goodsInfo;
        if (goodsInfo != null) {
            stmt.bindString(5, goodsInfo);
        }
 
        String goodsUrl = entity.goodsUrl;
        if (goodsUrl != null) {
            stmt.bindString(6, goodsUrl);
        }
 
        long starId = entity.starId;
        if (starId != 0L) {
            stmt.bindLong(7, starId);
        }
 
        String starName = entity.starName;
        if (starName != null) {
            stmt.bindString(8, starName);
        }
 
        boolean isDelete = entity.isDelete;
        // isDelete is bound on every row, true as 1 and false as 0, so this column is not left
        // NULL by an insert through this DAO.
        stmt.bindLong(9, isDelete ? 1l: 0l);
 
        long createTime = entity.createTime;
        if (createTime != 0L) {
            stmt.bindLong(10, createTime);
        }
 
        long updateTime = entity.updateTime;
        if (updateTime != 0L) {
            stmt.bindLong(11, updateTime);
        }
 
        String realName = entity.realName;
        if (realName != null) {
            stmt.bindString(12, realName);
        }
 
        String portrait = entity.portrait;
        if (portrait != null) {
            stmt.bindString(13, portrait);
        }
 
        long praiseCount = entity.praiseCount;
        if (praiseCount != 0L) {
            // Index 14 is the last of the fourteen columns; adding a column means adding a
            // property, a column in createTable, a bind here and both reads, all at the same
            // position.
            stmt.bindLong(14, praiseCount);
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
    public CollectedGoods readEntity(Cursor cursor, int offset) {
        // Arguments follow columns offset + 0 through offset + 13, so the CollectedGoods
        // constructor's parameter order must match the schema; NULL columns become 0, null or
        // false.
        CollectedGoods entity = new CollectedGoods( //
            cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0), // DbId
            cursor.isNull(offset + 1) ? 0L : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goodsName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // goodsInfo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // goodsUrl
            cursor.isNull(offset + 6) ? 0L : cursor.getLong(offset + 6), // starId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // starName
            cursor.isNull(offset + 8) ? false : cursor.getShort(offset + 8) != 0, // isDelete
            cursor.isNull(offset + 9) ? 0L : cursor.getLong(offset + 9), // createTime
            cursor.isNull(offset + 10) ? 0L : cursor.getLong(offset + 10), // updateTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // realName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // portrait
            cursor.isNull(offset + 13) ? 0L : cursor.getLong(offset + 13) // praiseCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CollectedGoods entity, int offset) {
        // Refreshes an existing object in place, overwriting every field with the same
        // NULL-to-default rules as the constructor path.
        entity._id = cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0);
        entity.id = cursor.isNull(offset + 1) ? 0L : cursor.getLong(offset + 1);
        entity.goodsName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.imageUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.goodsInfo = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.goodsUrl = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.starId = cursor.isNull(offset + 6) ? 0L : cursor.getLong(offset + 6);
        entity.starName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // Same nonzero test as the constructor path: 1 or any other nonzero value gives true.
        entity.isDelete = cursor.isNull(offset + 8) ? false : cursor.getShort(offset + 8) != 0;
        entity.createTime = cursor.isNull(offset + 9) ? 0L : cursor.getLong(offset + 9);
        entity.updateTime = cursor.isNull(offset + 10) ? 0L : cursor.getLong(offset + 10);
        entity.realName = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.portrait = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.praiseCount = cursor.isNull(offset + 13) ? 0L : cursor.getLong(offset + 13);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CollectedGoods entity, long rowId) {
        // Copies the row id SQLite assigned during insert onto the entity, so a later update or
        // delete finds the same row.
        entity._id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CollectedGoods entity) {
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
        // Returning true lets the base class write entity changes back through its update path.
        return true;
    }
    
}
