/*
 * Maps MessageInfo objects to rows of the MESSAGE table for the greenDAO base class. createTable
 * and dropTable manage the table, bindValues writes an entity's fields into a prepared statement,
 * and readKey and the readEntity methods turn a cursor row back into a key or an object. All of
 * them share one column order: the Properties ordinals, the CREATE TABLE column list, the 1-based
 * bind indexes (ordinal plus one) and the cursor positions (offset plus ordinal) must stay in
 * step. After an insert the base class hands the new row id to updateKeyAfterInsert, which stores
 * it in _id, the key that getKey returns.
 */
package com.caltetia.yaya.logic.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.caltetia.yaya.common.bean.MessageInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DbMessage extends AbstractDao<MessageInfo, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Column descriptors used to build queries. Each ordinal is the column's position in the row,
     * so moving one entry means changing the table definition, bindValues and both readEntity
     * methods in the same way.
     */
    public static class Properties {
        /**
         * RowId is the only primary-key property (fourth argument true) and maps to the _id
         * column, while Id is an ordinary column named ID.
         */
        public final static Property RowId = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property MemberId = new Property(4, Long.class, "memberId", false, "MEMBER_ID");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property IsRead = new Property(7, Boolean.class, "isRead", false, "IS_READ");
        public final static Property State = new Property(8, Integer.class, "state", false, "STATE");
        public final static Property CreateTime = new Property(9, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property StartIndex = new Property(10, Long.class, "startIndex", false, "START_INDEX");
        public final static Property IsDelete = new Property(11, Boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property Uid = new Property(12, Long.class, "uid", false, "UID");
    }


    public DbMessage(DaoConfig config) {
        super(config);
    }
    
    public DbMessage(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has MESSAGE does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" INTEGER," + // 1: id
                "\"TYPE\" INTEGER," + // 2: type
                "\"CODE\" TEXT," + // 3: code
                "\"MEMBER_ID\" INTEGER," + // 4: memberId
                "\"TITLE\" TEXT," + // 5: title
                "\"CONTENT\" TEXT," + // 6: content
                "\"IS_READ\" INTEGER," + // 7: isRead
                "\"STATE\" INTEGER," + // 8: state
                "\"CREATE_TIME\" INTEGER," + // 9: createTime
                "\"START_INDEX\" INTEGER," + // 10: startIndex
                "\"IS_DELETE\" INTEGER," + // 11: isDelete
                "\"UID\" INTEGER);"); // 12: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageInfo entity) {
        // The statement is reused from one entity to the next, so old bindings are cleared first.
        // Any index skipped below is then NULL rather than the previous entity's value.
        stmt.clearBindings();
        long id = entity._id;
        // A zero _id is left unbound, so the key column gets NULL and SQLite assigns the next
        // AUTOINCREMENT value. A nonzero _id is written as it is.
        if ( id != 0 ) {
            stmt.bindLong(1, id);
        }
        // The same zero-means-absent rule covers id, type, memberId, state, createTime, startIndex
        // and uid. For example, an entity with state 0 and createTime 1500 stores NULL in STATE
        // and 1500 in CREATE_TIME.
        id = entity.id;
        if ( id != 0 ) {
            stmt.bindLong(2, id);
        }
        int type = entity.type;
        if ( type != 0 ) {
            stmt.bindLong(3, type);
        }
        // Strings are skipped only when null, so an empty string is still stored.
        String code = entity.code;
        if ( code != null ) {
            stmt.bindString(4, code);
        }
        long memberId = entity.memberId;
        if ( memberId != 0 ) {
            stmt.bindLong(5, memberId);
        }
        String title = entity.title;
        if ( title != null ) {
            stmt.bindString(6, title);
        }
        String content = entity.content;
        if ( content != null ) {
            stmt.bindString(7, content);
        }
        // isRead is always bound, as 1 or 0, so rows written here never have a NULL IS_READ.
        // readEntity turns any nonzero value back into true.
        stmt.bindLong(8, ( entity.isRead ? 1 : 0 ));
        int state = entity.state;
        if ( state != 0 ) {
            stmt.bindLong(9, state);
        }
        long createTime = entity.createTime;
        if ( createTime != 0 ) {
            stmt.bindLong(10, createTime);
        }
        long startIndex = entity.startIndex;
        if ( startIndex != 0 ) {
            stmt.bindLong(11, startIndex);
        }
        // isDelete uses the same 1/0 encoding and is likewise always bound.
        stmt.bindLong(12, ( entity.isDelete ? 1 : 0 ));
        long uid = entity.uid;
        if ( uid != 0 ) {
            stmt.bindLong(13, uid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the cursor, and a NULL _id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    	

    /** @inheritdoc */
    @Override
    public MessageInfo readEntity(Cursor cursor, int offset) {
        // Builds the object from the thirteen columns that start at offset, which lets the entity
        // sit inside a wider joined row. Each NULL column is passed as null, and both boolean
        // columns read true for any nonzero value.
        MessageInfo entity = new MessageInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // memberId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isRead
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // state
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // startIndex
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isDelete
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // uid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageInfo entity, int offset) {
        // Refills an existing object with the same column mapping as the constructor form above,
        // so the two methods must change together.
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.id = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.type = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.code = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.memberId = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.title = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.content = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.isRead = cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0;
        entity.state = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.createTime = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
        entity.startIndex = cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10);
        entity.isDelete = cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0;
        entity.uid = cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MessageInfo entity, long rowId) {
        // Stores the row id SQLite assigned, so the object now carries the primary key that getKey
        // returns.
        entity._id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageInfo entity) {
        // A null entity gives a null key instead of throwing.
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
