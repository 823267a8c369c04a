/*
 * Maps Video objects to rows of the COLLECT_VIDEO SQLite table through the greenDAO AbstractDao
 * base class, which calls the overridden hooks: bindValues fills insert and update statements,
 * readEntity and readKey rebuild objects from query cursors, and updateKeyAfterInsert and getKey
 * keep the _id primary key in step with the object. The static createTable must run before any of
 * these, and dropTable removes the table again. Column order is shared by three places: the
 * Properties ordinals, the CREATE TABLE column list and the cursor offsets. Statement parameter
 * n+1 and cursor column offset+n therefore both refer to the property with ordinal n. Zero numbers
 * and null strings are stored as SQL NULL and read back as 0 and null, so the two cannot be told
 * apart after a round trip.
 */
package com.caltetia.yaya.logic.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.caltetia.yaya.common.bean.Video;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "COLLECT_VIDEO".
 */
public class DbCollectVideo extends AbstractDao<Video, Long> {

    /**
     * createTable and dropTable spell this name out literally instead of using the constant, so
     * renaming the table means editing all three.
     */
    public static final String TABLENAME = "COLLECT_VIDEO";

    /**
     * Properties of entity Video.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which must equal the column's position in createTable
         * and its cursor offset in readEntity. The last argument is the SQL column name that
         * QueryBuilder conditions use. Only this property passes true, marking _id as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        /**
         * The entity field "id" is stored in column ID, a separate value from the _id row key that
         * SQLite assigns.
         */
        public final static Property VideoId = new Property(2, Long.class, "id", false, "ID");
        public final static Property ProgramId = new Property(3, Integer.class, "programId", false, "PROGRAM_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Introduction = new Property(5, String.class, "introduction", false, "INTRODUCTION");
        public final static Property TitleImage = new Property(6, String.class, "titleImage", false, "TITLE_IMAGE");
        public final static Property VideoUrl = new Property(7, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property StartIndex = new Property(8, Long.class, "startIndex", false, "START_INDEX");
        public final static Property ViewFamous = new Property(9, Integer.class, "viewFamous", false, "VIEW_FAMOUS");
        public final static Property ViewSidelights = new Property(10, Integer.class, "viewSidelights", false, "VIEW_SIDELIGHTS");
        public final static Property ViewRelate = new Property(11, Integer.class, "viewRelate", false, "VIEW_RELATE");
        public final static Property VideoShareUrl = new Property(12, String.class, "videoShareUrl", false, "VIDEO_SHARE_URL");
        public final static Property Flag = new Property(13, Integer.class, "flag", false, "FLAG");
        /**
         * From here on, column names have no underscore between words (CATEGORYIDS, not
         * CATEGORY_IDS), so hand-written SQL must use these exact spellings.
         */
        public final static Property CategoryIds = new Property(14, String.class, "categoryIds", false, "CATEGORYIDS");
        public final static Property CategoryNames = new Property(15, String.class, "categoryNames", false, "CATEGORYNAMES");
        public final static Property BigImgUrl = new Property(16, String.class, "bigImgUrl", false, "BIGIMGURL");
        public final static Property TitleLayout = new Property(17, Integer.class, "titleLayout", false, "TITLELAYOUT");
        public final static Property VideoAttr = new Property(18, Integer.class, "videoAttr", false, "VIDEOATTR");
        public final static Property ViewNum = new Property(19, Integer.class, "viewNum", false, "VIEWNUM");
        public final static Property CreateTime = new Property(20, Long.class, "createTime", false, "CREATETIME");
        public final static Property CommentStatus = new Property(21, Integer.class, "commentStatus", false, "COMMENTSTATUS");
        public final static Property PraiseStatus = new Property(22, Integer.class, "praiseStatus", false, "PRAISESTATUS");
    };


    /**
     * Builds the DAO without a session, passing the configuration straight to the base class.
     */
    public DbCollectVideo(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DbSession to the base class, which keeps it alongside the
     * configuration.
     */
    public DbCollectVideo(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "COLLECT_VIDEO",
        // so repeating the call on an existing database does nothing. With false, a second call
        // fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER," + // 1: uid
                "\"ID\" REAL," + // 2: videoId
                "\"PROGRAM_ID\" INTEGER," + // 3: programId
                "\"TITLE\" TEXT," + // 4: title
                "\"INTRODUCTION\" TEXT," + // 5: introduction
                "\"TITLE_IMAGE\" TEXT," + // 6: titleImage
                "\"VIDEO_URL\" TEXT," + // 7: videoUrl
                "\"START_INDEX\" REAL," + // 8: startIndex
                "\"VIEW_FAMOUS\" INTEGER," + // 9: viewFamous
                "\"VIEW_SIDELIGHTS\" INTEGER," + // 10: viewSidelights
                "\"VIEW_RELATE\" INTEGER," + // 11: viewRelate
                "\"VIDEO_SHARE_URL\" TEXT," + // 12: videoShareUrl
                "\"FLAG\" INTEGER," + // 13: flag
                "\"CATEGORYIDS\" TEXT," + // 14: categoryIds
                "\"CATEGORYNAMES\" TEXT," + // 15: categoryNames
                "\"BIGIMGURL\" TEXT," + // 16: bigImgUrl
                "\"TITLELAYOUT\" INTEGER," + // 17: titleLayout
                "\"VIDEOATTR\" INTEGER," + // 18: videoAttr
                "\"VIEWNUM\" INTEGER," + // 19: viewNum
                "\"CREATETIME\" INTEGER," + // 20: createTime
                "\"COMMENTSTATUS\" INTEGER," + // 21: commentStatus
                "\"PRAISESTATUS\" INTEGER);"); // 22: praiseStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_VIDEO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Video entity) {
        // Parameters whose value is zero or null are skipped below rather than bound. Without this
        // reset, a reused statement would keep the previous entity's value in every skipped slot
        // and write it into this row.
        stmt.clearBindings();
 
        // An unsaved entity has _id 0, so parameter 1 stays NULL, and SQLite's AUTOINCREMENT
        // assigns a fresh key on insert.
        long id = entity._id;
        if (id != 0) {
            stmt.bindLong(1, id);
        }
 
        // Every remaining field follows the same rule: the parameter index is the property ordinal
        // plus one, and a zero or null value leaves it NULL. For example, an entity with _id 0,
        // uid 42 and title "x", with all else unset, binds only parameters 2 and 5.
        long uid = entity.uid;
        if (uid != 0) {
            stmt.bindLong(2, uid);
        }
 
        long videoId = entity.id;
        if (videoId != 0) {
            stmt.bindLong(3, videoId);
        }
 
        // The int fields are widened to long here because SQLiteStatement offers only bindLong for
        // integer values.
        long programId = entity.programId;
        if (programId != 0) {
            stmt.bindLong(4, programId);
        }
 
        String title = entity.title;
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String introduction = entity.introduction;
        if (introduction != null) {
            stmt.bindString(6, introduction);
        }
 
        String titleImage = entity.titleImage;
        if (titleImage != null) {
            stmt.bindString(7, titleImage);
        }
 
        String videoUrl = entity.videoUrl;
        if (videoUrl != null) {
            stmt.bindString(8, videoUrl);
        }
 
        // startIndex is bound as an integer even though its column is declared REAL, so the value
        // it holds is whatever SQLite stores for that pairing.
        long startIndex = entity.startIndex;
        if (startIndex != 0) {
            stmt.bindLong(9, startIndex);
        }
 
        int viewFamous = entity.viewFamous;
        if (viewFamous != 0) {
            stmt.bindLong(10, viewFamous);
        }
 
        int viewSidelights = entity.viewSidelights;
        if (viewSidelights != 0) {
            stmt.bindLong(11, viewSidelights);
        }
 
        int viewRelate = entity.viewRelate;
        if (viewRelate != 0) {
            stmt.bindLong(12, viewRelate);
        }
 
        String videoShareUrl = entity.videoShareUrl;
        if (videoShareUrl != null) {
            stmt.bindString(13, videoShareUrl);
        }
 
        int flag = entity.flag;
        if (flag != 0) {
            stmt.bindLong(14, flag);
        }
 
        String categoryIds = entity.categoryIds;
        if (categoryIds != null) {
            stmt.bindString(15, categoryIds);
        }
 
        String categoryNames = entity.categoryNames;
        if (categoryNames != null) {
            stmt.bindString(16, categoryNames);
        }
 
        String bigImgUrl = entity.bigImgUrl;
        if (bigImgUrl != null) {
            stmt.bindString(17, bigImgUrl);
        }
 
        int titleLayout = entity.titleLayout;
        if (titleLayout != 0) {
            stmt.bindLong(18, titleLayout);
        }
 
        int videoAttr = entity.videoAttr;
        if (videoAttr != 0) {
            stmt.bindLong(19, videoAttr);
        }
 
        int viewNum = entity.viewNum;
        if (viewNum != 0) {
            stmt.bindLong(20, viewNum);
        }
 
        long createTime = entity.createTime;
        if (createTime != 0) {
            stmt.bindLong(21, createTime);
        }
 
        int commentStatus = entity.commentStatus;
        if (commentStatus != 0) {
            stmt.bindLong(22, commentStatus);
        }
 
        int praiseStatus = entity.praiseStatus;
        if (praiseStatus != 0) {
            stmt.bindLong(23, praiseStatus);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null, not 0, when the key column is NULL. This differs from readEntity, which
        // turns a NULL key into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Video readEntity(Cursor cursor, int offset) {
        // The offset lets this row's columns sit after other columns in a wider cursor. With
        // offset 3, _id is read from column 3 and praiseStatus from column 25. Constructor
        // arguments must stay in ordinal order, since Video's constructor is positional.
        Video entity = new Video(
            cursor.isNull(offset + 0) ? 0 : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? 0 : cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset + 2), // videoId
            cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3), // programId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // introduction
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // titleImage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // videoUrl
            cursor.isNull(offset + 8) ? 0 : cursor.getLong(offset + 8), // startIndex
            cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9), // viewFamous
            cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10), // viewSidelights
            cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11), // viewRelate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // videoShareUrl
            cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13), // flag
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // categoryIds
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // categoryNames
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // bigImgUrl
            cursor.isNull(offset + 17) ? 0 : cursor.getInt(offset + 17), // titleLayout
            cursor.isNull(offset + 18) ? 0 : cursor.getInt(offset + 18), // videoAttr
            cursor.isNull(offset + 19) ? 0 : cursor.getInt(offset + 19), // viewNum
            cursor.isNull(offset + 20) ? 0 : cursor.getLong(offset + 20), // createTime
            cursor.isNull(offset + 21) ? 0 : cursor.getInt(offset + 21), // commentStatus
            cursor.isNull(offset + 22) ? 0 : cursor.getInt(offset + 22) // praiseStatus
        );
        // The object is built fresh for each call, so repeated reads of the same row give distinct
        // instances unless the base class's identity scope intervenes.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Video entity, int offset) {
        // Fills an existing object instead of allocating one. Every field is overwritten, so a
        // NULL column resets the field to 0 or null rather than keeping its old value.
        entity._id = cursor.isNull(offset + 0) ? 0 : cursor.getLong(offset + 0);
        entity.uid = cursor.isNull(offset + 1) ? 0 : cursor.getLong(offset + 1);
        entity.id = cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset + 2);
        entity.programId = cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3);
        entity.title = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.introduction = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.titleImage = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.videoUrl = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.startIndex = cursor.isNull(offset + 8) ? 0 : cursor.getLong(offset + 8);
        entity.viewFamous = cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9);
        entity.viewSidelights = cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10);
        entity.viewRelate = cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11);
        entity.videoShareUrl = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.flag = cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13);
        entity.categoryIds = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.categoryNames = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.bigImgUrl = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.titleLayout = cursor.isNull(offset + 17) ? 0 : cursor.getInt(offset + 17);
        entity.videoAttr = cursor.isNull(offset + 18) ? 0 : cursor.getInt(offset + 18);
        entity.viewNum = cursor.isNull(offset + 19) ? 0 : cursor.getInt(offset + 19);
        entity.createTime = cursor.isNull(offset + 20) ? 0 : cursor.getLong(offset + 20);
        entity.commentStatus = cursor.isNull(offset + 21) ? 0 : cursor.getInt(offset + 21);
        // Offsets here must match those in the constructor-based readEntity above, or the two read
        // paths would load different columns into the same field.
        entity.praiseStatus = cursor.isNull(offset + 22) ? 0 : cursor.getInt(offset + 22);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Video entity, long rowId) {
        // Stores the row id that the insert produced into the entity, so later updates and deletes
        // of the same object target that row. The same value is returned as the boxed key.
        entity._id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Video entity) {
        // For an object that has never been inserted, this returns 0, not null, because _id is a
        // primitive. Null comes back only when the entity itself is null.
        if(entity != null) {
            return entity._id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true declares Video objects mutable, which is what allows the base class to
        // write generated keys back into them through updateKeyAfterInsert.
        return true;
    }
    
}
