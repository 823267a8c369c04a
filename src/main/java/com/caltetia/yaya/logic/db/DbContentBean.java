/*
 * Maps ContentBean objects to rows of the CONTENT_BEAN SQLite table for greenDAO's AbstractDao,
 * which calls the overrides here during inserts, updates and loads. The Properties ordinals, the
 * column order in createTable, the 1-based bind indices in bindValues and the cursor offsets in
 * both readEntity methods all follow one order, so adding or moving a column means changing every
 * one of them together. Zero numbers and null strings are written as SQL NULL, and NULL is read
 * back as 0 or null, so those values round-trip unchanged.
 */
package com.caltetia.yaya.logic.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.caltetia.yaya.common.bean.ContentBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CONTENT_BEAN".
*/
public class DbContentBean extends AbstractDao<ContentBean, Long> {

    /**
     * Table name for queries built on this DAO; the CREATE and DROP statements below spell the
     * name out literally instead of using this constant, so a rename has to touch both places.
     */
    public static final String TABLENAME = "CONTENT_BEAN";

    /**
     * Properties of entity ContentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property carries the primary-key flag; its ordinal 0 is the cursor column
         * readKey reads, and its column _id is filled in by SQLite whenever bindValues leaves it
         * unbound.
         */
        public final static Property RowId = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property Id = new Property(2, Long.class, "id", false, "ID");
        public final static Property CategoryId = new Property(3, Long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property TitleLayout = new Property(5, Integer.class, "titleLayout", false, "TITLE_LAYOUT");
        public final static Property TitleImage = new Property(6, String.class, "titleImage", false, "TITLE_IMAGE");
        public final static Property Source = new Property(7, String.class, "source", false, "SOURCE");
        public final static Property PublishTime = new Property(8, Long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property StartIndex = new Property(9, Long.class, "startIndex", false, "START_INDEX");
        public final static Property IsTop = new Property(10, Integer.class, "isTop", false, "IS_TOP");
        public final static Property IsIndex = new Property(11, Integer.class, "isIndex", false, "IS_INDEX");
        public final static Property Keyword = new Property(12, String.class, "keyword", false, "KEYWORD");
        public final static Property CommentCount = new Property(13, Integer.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property PraiseCount = new Property(14, Integer.class, "praiseCount", false, "PRAISE_COUNT");
        public final static Property AgainstCount = new Property(15, Integer.class, "againstCount", false, "AGAINST_COUNT");
        public final static Property CommentStatus = new Property(16, Integer.class, "commentStatus", false, "COMMENT_STATUS");
        public final static Property PraiseStatus = new Property(17, Integer.class, "praiseStatus", false, "PRAISE_STATUS");
        public final static Property Introduction = new Property(18, String.class, "introduction", false, "INTRODUCTION");
        public final static Property HtmlUrl = new Property(19, String.class, "htmlUrl", false, "HTML_URL");
        public final static Property InfoType = new Property(20, Integer.class, "infoType", false, "INFO_TYPE");
        public final static Property IsRepeat = new Property(21, Integer.class, "isRepeat", false, "IS_REPEAT");
        public final static Property Open = new Property(22, Integer.class, "open", false, "OPEN");
        public final static Property Flag = new Property(23, Integer.class, "flag", false, "FLAG");
        public final static Property BrowseCount = new Property(24, Integer.class, "browseCount", false, "BROWSE_COUNT");
        /**
         * The Java name and the column name can differ, as here and on the next line: queries
         * built from this constant use the column INFO_ATTR, while the entity field is
         * informationAttr.
         */
        public final static Property InformationAttr = new Property(25, Integer.class, "informationAttr", false, "INFO_ATTR");
        public final static Property TitleImageSize = new Property(26, Integer.class, "titleImageSize", false, "IMAGE_SIZE");
    };


    /**
     * Builds the DAO from its table configuration alone, with no session passed to the base class.
     */
    public DbContentBean(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DbSession to the base class, which keeps it as this DAO's session.
     */
    public DbContentBean(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in Properties ordinal order. ID, CATEGORY_ID, PUBLISH_TIME and
        // START_INDEX have REAL affinity, so the integers bound to them are stored as floating
        // values and turned back into longs by getLong when read.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTENT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"UID\" INTEGER," + // 1: uid
                "\"ID\" REAL UNIQUE," + // 2: id
                "\"CATEGORY_ID\" REAL," + // 3: categoryId
                "\"TITLE\" TEXT," + // 4: title
                "\"TITLE_LAYOUT\" INTEGER," + // 5: titleLayout
                "\"TITLE_IMAGE\" TEXT," + // 6: titleImage
                "\"SOURCE\" TEXT," + // 7: source
                "\"PUBLISH_TIME\" REAL," + // 8: publishTime
                "\"START_INDEX\" REAL," + // 9: startIndex
                "\"IS_TOP\" INTEGER," + // 10: isTop
                "\"IS_INDEX\" INTEGER," + // 11: isIndex
                "\"KEYWORD\" TEXT," + // 12: keyword
                "\"COMMENT_COUNT\" INTEGER," + // 13: commentCount
                "\"PRAISE_COUNT\" INTEGER," + // 14: praiseCount
                "\"AGAINST_COUNT\" INTEGER," + // 15: againstCount
                "\"COMMENT_STATUS\" INTEGER," + // 16: commentStatus
                "\"PRAISE_STATUS\" INTEGER," + // 17: praiseStatus
                "\"INTRODUCTION\" TEXT," + // 18: introduction
                "\"HTML_URL\" TEXT," + // 19: htmlUrl
                "\"INFO_TYPE\" INTEGER," + // 20: infoType
                "\"IS_REPEAT\" INTEGER," + // 21: isRepeat
                "\"OPEN\" INTEGER," + // 22: open
                "\"FLAG\" INTEGER," + // 23: flag
                "\"BROWSE_COUNT\" INTEGER," + // 24: browseCount
                "\"INFO_ATTR\" INTEGER," + // 25: informationAttr
                "\"IMAGE_SIZE\" TEXT);"); // 26: titleImageSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTENT_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ContentBean entity) {
        // The statement object is reused across entities, so old values must be cleared first;
        // every field skipped by the checks below then binds as NULL, which is how zero and null
        // values reach the table.
        stmt.clearBindings();
 
        // Each bind index is the property ordinal plus one, because SQLite parameters start at 1.
        // A zero _id stays NULL so that AUTOINCREMENT picks the key: if the largest key ever used
        // is 6, the new row gets 7, which updateKeyAfterInsert copies back into the entity.
        long rowId = entity._id;
        if (rowId != 0) {
            stmt.bindLong(1, rowId);
        }
 
        long uid = entity.uid;
        if (uid != 0) {
            stmt.bindLong(2, uid);
        }
 
        // A nonzero id binds as a number, and a second row with the same value fails the UNIQUE
        // constraint on ID. Zero ids are stored as NULL, and SQLite lets NULLs repeat under
        // UNIQUE, so many rows with id 0 can coexist.
        long id = entity.id;
        if (id != 0) {
            stmt.bindLong(3, id);
        }
 
        long categoryId = entity.categoryId;
        if (categoryId != 0) {
            stmt.bindLong(4, categoryId);
        }
 
        String title = entity.title;
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        // int fields are widened to long for bindLong; as with the long fields, a stored 0 cannot
        // be told apart from a missing value once it reaches the table.
        int titleLayout = entity.titleLayout;
        if (titleLayout != 0) {
            stmt.bindLong(6, titleLayout);
        }
 
        String titleImage = entity.titleImage;
        if (titleImage != null) {
            stmt.bindString(7, titleImage);
        }
 
        String source = entity.source;
        if (source != null) {
            stmt.bindString(8, source);
        }
 
        long publishTime = entity.publishTime;
        if (publishTime != 0) {
            stmt.bindLong(9, publishTime);
        }
 
        long startIndex = entity.startIndex;
        if (startIndex != 0) {
            stmt.bindLong(10, startIndex);
        }
 
        int isTop = entity.isTop;
        if (isTop != 0) {
            stmt.bindLong(11, isTop);
        }
 
        int isIndex = entity.isIndex;
        if (isIndex != 0) {
            stmt.bindLong(12, isIndex);
        }
 
        String keyword = entity.keyword;
        if (keyword != null) {
            stmt.bindString(13, keyword);
        }
 
        int commentCount = entity.commentCount;
        if (commentCount != 0) {
            stmt.bindLong(14, commentCount);
        }
 
        int praiseCount = entity.praiseCount;
        if (praiseCount != 0) {
            stmt.bindLong(15, praiseCount);
        }
 
        int againstCount = entity.againstCount;
        if (againstCount != 0) {
            stmt.bindLong(16, againstCount);
        }
 
        int commentStatus = entity.commentStatus;
        if (commentStatus != 0) {
            stmt.bindLong(17, commentStatus);
        }
 
        int praiseStatus = entity.praiseStatus;
        if (praiseStatus != 0) {
            stmt.bindLong(18, praiseStatus);
        }
 
        String introduction = entity.introduction;
        if (introduction != null) {
            stmt.bindString(19, introduction);
        }
 
        String htmlUrl = entity.htmlUrl;
        if (htmlUrl != null) {
            stmt.bindString(20, htmlUrl);
        }
 
        int infoType = entity.infoType;
        if (infoType != 0) {
            stmt.bindLong(21, infoType);
        }
 
        int isRepeat = entity.isRepeat;
        if (isRepeat != 0) {
            stmt.bindLong(22, isRepeat);
        }
 
        int open = entity.open;
        if (open != 0) {
            stmt.bindLong(23, open);
        }
 
        int flag = entity.flag;
        if (flag != 0) {
            stmt.bindLong(24, flag);
        }
 
        int browseCount = entity.browseCount;
        if (browseCount != 0) {
            stmt.bindLong(25, browseCount);
        }
 
        int informationAttr = entity.informationAttr;
        if (informationAttr != 0) {
            stmt.bindLong(26, informationAttr);
        }
 
        // Bound with bindString and read back with getString, matching the TEXT type declared for
        // IMAGE_SIZE.
        String titleImageSize = entity.titleImageSize;
        if (titleImageSize != null) {
            stmt.bindString(27, titleImageSize);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from the first column of this entity's span. A NULL there gives null
        // rather than 0, whereas both readEntity methods turn the same NULL into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContentBean readEntity(Cursor cursor, int offset) {
        // Passes every column by position, so the argument order must match both ContentBean's
        // constructor parameters and the column order. The offset lets the entity's columns start
        // later in the row: with offset 5, uid comes from cursor column 6 and titleImageSize from
        // column 31.
        ContentBean entity = new ContentBean(
            cursor.isNull(offset + 0) ? 0 : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? 0 : cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? 0 : cursor.getLong(offset + 3), // categoryId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5), // titleLayout
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // titleImage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // source
            cursor.isNull(offset + 8) ? 0 : cursor.getLong(offset + 8), // publishTime
            cursor.isNull(offset + 9) ? 0 : cursor.getLong(offset + 9), // startIndex
            cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10), // isTop
            cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11), // isIndex
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // keyword
            cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13), // commentCount
            cursor.isNull(offset + 14) ? 0 : cursor.getInt(offset + 14), // praiseCount
            cursor.isNull(offset + 15) ? 0 : cursor.getInt(offset + 15), // againstCount
            cursor.isNull(offset + 16) ? 0 : cursor.getInt(offset + 16), // commentStatus
            cursor.isNull(offset + 17) ? 0 : cursor.getInt(offset + 17), // praiseStatus
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // introduction
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // htmlUrl
            cursor.isNull(offset + 20) ? 0 : cursor.getInt(offset + 20), // infoType
            cursor.isNull(offset + 21) ? 0 : cursor.getInt(offset + 21), // isRepeat
            cursor.isNull(offset + 22) ? 0 : cursor.getInt(offset + 22), // open
            cursor.isNull(offset + 23) ? 0 : cursor.getInt(offset + 23), // flag
            cursor.isNull(offset + 24) ? 0 : cursor.getInt(offset + 24), // browseCount
            cursor.isNull(offset + 25) ? 0 : cursor.getInt(offset + 25), // informationAttr
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // titleImageSize
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContentBean entity, int offset) {
        // Overwrites each mapped field of an existing entity from the same columns, using the same
        // NULL-to-0 and NULL-to-null rules as the constructing variant, so a reload leaves none of
        // the old field values behind.
        entity._id = cursor.isNull(offset + 0) ? 0 : cursor.getLong(offset + 0);
        entity.uid = cursor.isNull(offset + 1) ? 0 : cursor.getLong(offset + 1);
        entity.id = cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset + 2);
        entity.categoryId = cursor.isNull(offset + 3) ? 0 : cursor.getLong(offset + 3);
        entity.title = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.titleLayout = cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5);
        entity.titleImage = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.source = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.publishTime = cursor.isNull(offset + 8) ? 0 : cursor.getLong(offset + 8);
        entity.startIndex = cursor.isNull(offset + 9) ? 0 : cursor.getLong(offset + 9);
        entity.isTop = cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10);
        entity.isIndex = cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11);
        entity.keyword = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.commentCount = cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13);
        entity.praiseCount = cursor.isNull(offset + 14) ? 0 : cursor.getInt(offset + 14);
        entity.againstCount = cursor.isNull(offset + 15) ? 0 : cursor.getInt(offset + 15);
        entity.commentStatus = cursor.isNull(offset + 16) ? 0 : cursor.getInt(offset + 16);
        entity.praiseStatus = cursor.isNull(offset + 17) ? 0 : cursor.getInt(offset + 17);
        entity.introduction = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.htmlUrl = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.infoType = cursor.isNull(offset + 20) ? 0 : cursor.getInt(offset + 20);
        entity.isRepeat = cursor.isNull(offset + 21) ? 0 : cursor.getInt(offset + 21);
        entity.open = cursor.isNull(offset + 22) ? 0 : cursor.getInt(offset + 22);
        entity.flag = cursor.isNull(offset + 23) ? 0 : cursor.getInt(offset + 23);
        entity.browseCount = cursor.isNull(offset + 24) ? 0 : cursor.getInt(offset + 24);
        entity.informationAttr = cursor.isNull(offset + 25) ? 0 : cursor.getInt(offset + 25);
        entity.titleImageSize = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ContentBean entity, long rowId) {
        // Copies the rowid that SQLite assigned into the entity, so getKey returns the new key
        // once the insert is done.
        entity._id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ContentBean entity) {
        // A null entity has no key, so the result is null instead of an exception.
        if(entity != null) {
            return entity._id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write the new key into entities after an insert,
        // through updateKeyAfterInsert.
        return true;
    }
    
}
