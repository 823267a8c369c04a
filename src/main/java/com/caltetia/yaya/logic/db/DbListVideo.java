/*
 * Maps Video beans to rows of the LIST_VIDEO_BEAN SQLite table for the greenDAO base class, which
 * calls these overrides when it inserts, loads or refreshes entities. Each property's ordinal is
 * also its cursor offset in both readEntity methods and, plus one, its bind position in
 * bindValues, so all three must stay in step with the column order in createTable. Zero numbers
 * and null strings are written as SQL NULL, and NULL is read back as 0 or null, so such values
 * round-trip unchanged. The row key is _ID, which SQLite assigns on insert and
 * updateKeyAfterInsert copies into the entity.
 */
package com.caltetia.yaya.logic.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.caltetia.yaya.common.bean.Video;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "LIST_VIDEO_BEAN". */
public class DbListVideo extends AbstractDao<Video, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell the same name inline in their SQL.
     */
    public static final String TABLENAME = "LIST_VIDEO_BEAN";

    /**
     * Properties of entity Video.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property marked as primary key; its ordinal 0 is the offset that readKey reads
         * from.
         */
        public final static Property primaryKey = new Property(0, Long.class, "_id", true, "_ID");
        /**
         * ID is a column separate from the row key _ID and is declared UNIQUE in createTable.
         */
        public final static Property id = new Property(1, Long.class, "id", false, "ID");
        public final static Property programId = new Property(2, Long.class, "programId", false, "PROGRAMID");
        public final static Property isIndex = new Property(3, Integer.class, "isIndex", false, "ISINDEX");
        public final static Property title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property introduction = new Property(5, String.class, "introduction", false, "INTRODUCTION");
        public final static Property titleImage = new Property(6, String.class, "titleImage", false, "TITLEIMAGE");
        public final static Property videoUrl = new Property(7, String.class, "videoUrl", false, "VIDEOURL");
        public final static Property startIndex = new Property(8, Long.class, "startIndex", false, "STARTINDEX");
        public final static Property publishTime = new Property(9, Long.class, "publishTime", false, "PUBLISHTIME");
        public final static Property commentCount = new Property(10, Integer.class, "commentCount", false, "COMMENTCOUNT");
        public final static Property praiseCount = new Property(11, Integer.class, "praiseCount", false, "PRAISECOUNT");
        /**
         * The viewNum property names column VIEWNUM, which bindValues and readEntity fill from and
         * into the entity field browseCount.
         */
        public final static Property viewNum = new Property(12, Integer.class, "viewNum", false, "VIEWNUM");
        public final static Property source = new Property(13, String.class, "source", false, "SOURCE");
        public final static Property thirdPartyUserId = new Property(14, Long.class, "thirdPartyUserId", false, "THIRDPARTYUSERID");
        public final static Property mediaPortrait = new Property(15, String.class, "mediaPortrait", false, "MEDIAPORTRAIT");
        public final static Property thirdPartyMediaName = new Property(16, String.class, "thirdPartyMediaName", false, "THIRDPARTYMEDIANAME");
        public final static Property sourcePlatform = new Property(17, Integer.class, "sourcePlatform", false, "SOURCEPLATFORM");
        public final static Property praiseStatus = new Property(18, Integer.class, "praiseStatus", false, "PRAISESTATUS");
        /**
         * Likewise HOURLONG is bound from and read into the entity field videoHourLong.
         */
        public final static Property hourLong = new Property(19, Long.class, "hourLong", false, "HOURLONG");
    }

    public DbListVideo(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to the base class together with the config; the single-argument
     * constructor builds the DAO without one.
     */
    public DbListVideo(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name; with an empty
        // string the plain CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in property ordinal order. Because SQLite treats NULLs as distinct under
        // UNIQUE, any number of rows whose id was 0 (bound as NULL) can coexist, while two rows
        // with the same nonzero id cannot.
        db.execSQL("CREATE TABLE " + constraint + "\"LIST_VIDEO_BEAN\" ("
                + "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0: primaryKey
                + "\"ID\" REAL UNIQUE," // 1: id
                + "\"PROGRAMID\" REAL," // 2: programId
                + "\"ISINDEX\" REAL," // 3: isIndex
                + "\"TITLE\" TEXT," // 4: title
                + "\"INTRODUCTION\" TEXT," // 5: introduction
                + "\"TITLEIMAGE\" TEXT," // 6: titleImage
                + "\"VIDEOURL\" TEXT," // 7: videoUrl
                + "\"STARTINDEX\" REAL," // 8: startIndex
                + "\"PUBLISHTIME\" REAL," // 9: publishTime
                + "\"COMMENTCOUNT\" INTEGER," // 10: commentCount
                + "\"PRAISECOUNT\" INTEGER," // 11: praiseCount
                + "\"VIEWNUM\" INTEGER," // 12: viewNum
                + "\"SOURCE\" TEXT," // 13: source
                + "\"THIRDPARTYUSERID\" REAL," // 14: thirdPartyUserId
                + "\"MEDIAPORTRAIT\" TEXT," // 15: mediaPortrait
                + "\"THIRDPARTYMEDIANAME\" TEXT," // 16: thirdPartyMediaName
                + "\"SOURCEPLATFORM\" INTEGER," // 17: sourcePlatform
                + "\"PRAISESTATUS\" INTEGER," // 18: praiseStatus
                + "\"HOURLONG\" REAL);"); // 19: hourLong
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIST_VIDEO_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Video entity) {
        // Clearing first matters because skipped fields below are never bound: a reused statement
        // would otherwise keep the previous entity's values in those positions, whereas cleared
        // positions go in as NULL.
        stmt.clearBindings();
 
        // An _id of 0 leaves position 1 NULL, so the AUTOINCREMENT primary key receives a new row
        // id larger than any used before, which updateKeyAfterInsert then stores back.
        if ((entity._id) != 0) {
            stmt.bindLong(1, (entity._id));
        }
 
        // A zero id is bound as NULL, so it never clashes with other zero-id rows under the UNIQUE
        // constraint.
        if ((entity.id) != 0) {
            stmt.bindLong(2, (entity.id));
        }
 
        if ((entity.programId) != 0) {
            stmt.bindLong(3, (entity.programId));
        }
 
        if ((entity.isIndex) != 0) {
            stmt.bindLong(4, (entity.isIndex));
        }
 
        if ((entity.title) != null) {
            stmt.bindString(5, (entity.title));
        }
 
        if ((entity.introduction) != null) {
            stmt.bindString(6, (entity.introduction));
        }
 
        if ((entity.titleImage) != null) {
            stmt.bindString(7, (entity.titleImage));
        }
 
        if ((entity.videoUrl) != null) {
            stmt.bindString(8, (entity.videoUrl));
        }
 
        // Bind positions are the property ordinal plus one: startIndex has ordinal 8 and goes to
        // position 9.
        if ((entity.startIndex) != 0) {
            stmt.bindLong(9, (entity.startIndex));
        }
 
        if ((entity.publishTime) != 0) {
            stmt.bindLong(10, (entity.publishTime));
        }
 
        if ((entity.commentCount) != 0) {
            stmt.bindLong(11, (entity.commentCount));
        }
 
        if ((entity.praiseCount) != 0) {
            stmt.bindLong(12, (entity.praiseCount));
        }
 
        // Position 13 is the VIEWNUM column, filled here from browseCount.
        if ((entity.browseCount) != 0) {
            stmt.bindLong(13, (entity.browseCount));
        }
 
        if ((entity.source) != null) {
            stmt.bindString(14, (entity.source));
        }
 
        if ((entity.thirdPartyUserId) != 0) {
            stmt.bindLong(15, (entity.thirdPartyUserId));
        }
 
        if ((entity.mediaPortrait) != null) {
            stmt.bindString(16, (entity.mediaPortrait));
        }
 
        if ((entity.thirdPartyMediaName) != null) {
            stmt.bindString(17, (entity.thirdPartyMediaName));
        }
 
        if ((entity.sourcePlatform) != 0) {
            stmt.bindLong(18, (entity.sourcePlatform));
        }
 
        if ((entity.praiseStatus) != 0) {
            stmt.bindLong(19, (entity.praiseStatus));
        }
 
        // Position 20, the last column HOURLONG, is filled from videoHourLong.
        if ((entity.videoHourLong) != 0) {
            stmt.bindLong(20, (entity.videoHourLong));
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block; a NULL _ID yields a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Video readEntity(Cursor cursor, int offset) {
        // Builds a new Video through its positional constructor, so the argument order must match
        // that constructor as well as the column order. The offset lets the block start partway
        // into a wider cursor row: with offset 5, _ID is read from column 5 and HOURLONG from
        // column 24.
        Video entity = new Video(
            (cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0)), // _id
            (cursor.isNull(offset + 1) ? 0L : cursor.getLong(offset + 1)), // id
            (cursor.isNull(offset + 2) ? 0L : cursor.getLong(offset + 2)), // programId
            (cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3)), // isIndex
            (cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)), // title
            (cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)), // introduction
            (cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)), // titleImage
            (cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)), // videoUrl
            (cursor.isNull(offset + 8) ? 0L : cursor.getLong(offset + 8)), // startIndex
            (cursor.isNull(offset + 9) ? 0L : cursor.getLong(offset + 9)), // publishTime
            (cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10)), // commentCount
            (cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11)), // praiseCount
            (cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12)), // viewNum
            (cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)), // source
            (cursor.isNull(offset + 14) ? 0L : cursor.getLong(offset + 14)), // thirdPartyUserId
            (cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15)), // mediaPortrait
            (cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16)), // thirdPartyMediaName
            (cursor.isNull(offset + 17) ? 0 : cursor.getInt(offset + 17)), // sourcePlatform
            (cursor.isNull(offset + 18) ? 0 : cursor.getInt(offset + 18)), // praiseStatus
            (cursor.isNull(offset + 19) ? 0L : cursor.getLong(offset + 19)) // hourLong
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Video entity, int offset) {
        // Overwrites every mapped field of an existing entity in place, with the same
        // NULL-to-default rule as the constructor form, so a field is reset to 0 or null when the
        // row holds NULL.
        entity._id = cursor.isNull(offset + 0) ? 0L : cursor.getLong(offset + 0);
        entity.id = cursor.isNull(offset + 1) ? 0L : cursor.getLong(offset + 1);
        entity.programId = cursor.isNull(offset + 2) ? 0L : cursor.getLong(offset + 2);
        entity.isIndex = cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3);
        entity.title = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.introduction = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.titleImage = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.videoUrl = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.startIndex = cursor.isNull(offset + 8) ? 0L : cursor.getLong(offset + 8);
        entity.publishTime = cursor.isNull(offset + 9) ? 0L : cursor.getLong(offset + 9);
        entity.commentCount = cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10);
        entity.praiseCount = cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11);
        // Column VIEWNUM at offset 12 is stored in browseCount.
        entity.browseCount = cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12);
        entity.source = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.thirdPartyUserId = cursor.isNull(offset + 14) ? 0L : cursor.getLong(offset + 14);
        entity.mediaPortrait = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.thirdPartyMediaName = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.sourcePlatform = cursor.isNull(offset + 17) ? 0 : cursor.getInt(offset + 17);
        entity.praiseStatus = cursor.isNull(offset + 18) ? 0 : cursor.getInt(offset + 18);
        entity.videoHourLong = cursor.isNull(offset + 19) ? 0L : cursor.getLong(offset + 19);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Video entity, long rowId) {
        // Copies the row id SQLite assigned into _id and returns it as the key, so later key
        // lookups on the same object refer to the stored row.
        entity._id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Video entity) {
        // Null is returned only for a null entity; otherwise the value of the _id field is
        // returned.
        if(entity != null) {
            return entity._id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True matches the in-place writes to entities done by updateKeyAfterInsert and
        // readEntity(cursor, entity, offset).
        return true;
    }
    
}
