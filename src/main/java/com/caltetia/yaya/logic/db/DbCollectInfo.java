/*
 * Maps ContentBean objects to rows of the SQLite table COLLECT_INFO through greenDAO's
 * AbstractDao, keyed by the auto-increment "_id" column. The Properties ordinals, the column order
 * in createTable, the statement slots in bindValues and the cursor offsets in both readers all
 * follow one 0–26 order; bind slots are that ordinal plus one. On write, any numeric field equal
 * to 0 and any null string is left unbound and stored as NULL. On read, NULL numbers become 0 and
 * NULL text becomes null. After an insert, greenDAO calls updateKeyAfterInsert, which puts the new
 * row id into the bean so that later updates and deletes through getKey reach the same row.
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
 * DAO for table "COLLECT_INFO".
 */
public class DbCollectInfo extends AbstractDao<ContentBean, Long> {

    /**
     * Used in the CREATE and DROP statements, which spell the same name out again, so a rename has
     * to change all three places.
     */
    public static final String TABLENAME = "COLLECT_INFO";

    /**
     * Properties of entity ContentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, Java type, property name, primary-key flag and
         * column name. The ordinal must equal the column's position in createTable, because the
         * cursor readers use it as the offset.
         */
        public final static Property RowId = new Property(0, Long.class, "_id", true, "_id");
		/**
		 * Only RowId has the primary-key flag set; Uid and every later property are plain columns.
		 */
		public final static Property Uid = new Property(1, Long.class, "uid",false, "UID");
		/** 信息Id*/
    	public final static Property Id = new Property(2, Long.class, "id",false, "ID");
    	/** 频道ID*/
    	public final static Property CategoryId = new Property(3, Integer.class, "categoryId",false, "CATEGORY_ID");
        /** 信息标题*/
		public final static Property Title = new Property(4, String.class, "title",false, "TITLE");
		/** 展示模板类型*/
    	public final static Property TitleLayout = new Property(5, Integer.class, "titleLayout",false, "TITLE_LAYOUT");
    	/** 标题图片*/
    	public final static Property TitleImage = new Property(6, String.class, "titleImage",false, "TITLE_IMAGE");
		/** 来源*/
		public final static Property Source = new Property(7, String.class, "source",false, "SOURCE");
		/** 发布时间*/
		public final static Property PublishTime = new Property(8, Long.class, "publishTime",false, "PUBLISH_TIME");
		/** 开始下标*/
		public final static Property StartIndex = new Property(9, Long.class, "startIndex",false, "START_INDEX");
		/** 置顶*/
		public final static Property IsTop = new Property(10, Integer.class, "isTop",false, "IS_TOP");
		/**
		 * Has no description; it is a nullable INTEGER column stored and read like IsTop.
		 */
		public final static Property IsIndex = new Property(11, Integer.class, "isIndex",false, "IS_INDEX");
		/** 关键字*/
		public final static Property Keyword = new Property(12, String.class, "keyword",false, "KEYWORD");
		/** 评论数*/
		public final static Property CommentCount= new Property(13, Integer.class, "commentCount",false, "COMMENT_COUNT");
		/** 赞成数*/
		public final static Property PraiseCount= new Property(14, Integer.class, "praiseCount",false, "PRAISE_COUNT");
		/** 反对数*/
		public final static Property AgainstCount= new Property(15, Integer.class, "againstCount",false, "AGAINST_COUNT");
		/** 评论状态 */
		public final static Property CommentStatus= new Property(16, Integer.class, "commentStatus",false, "COMMENT_STATUS");
		/** 赞成反对状态*/
		public final static Property PraiseStatus= new Property(17, Integer.class, "praiseStatus",false, "PRAISE_STATUS");
		/** 介绍*/
		public final static Property Introduction= new Property(18, String.class, "introduction",false, "INTRODUCTION");
		/** 新闻正文url*/
		public final static Property HtmlUrl= new Property(19, String.class, "htmlUrl",false, "HTML_URL");
		/** 信息类型*/
		public final static Property InfoType = new Property(20, Integer.class, "infoType",false, "INFO_TYPE");
		/** 是否重复*/
		public final static Property IsRepeat = new Property(21, Integer.class, "isRepeat",false, "IS_REPEAT");
		/**
		 * Written and read as an int in slot 23, with 0 stored as NULL like the other flags.
		 */
		public final static Property Open = new Property(22, Integer.class, "open",false, "OPEN");
		/** 信息操作标识*/
		public final static Property Flag = new Property(23, Integer.class, "flag",false, "FLAG");
		/** 浏览数*/
		public final static Property BrowseCount = new Property(24, Integer.class, "browseCount",false, "BROWSE_COUNT");
        /**
         * The column name INFO_ATTR does not follow the property name, so queries built from this
         * Property use INFO_ATTR.
         */
        public final static Property InformationAttr = new Property(25, Integer.class, "informationAttr",false, "INFO_ATTR");
        /**
         * The column is IMAGE_SIZE rather than TITLE_IMAGE_SIZE; it is the last column, ordinal 26
         * and bind slot 27.
         */
        public final static Property TitleImageSize= new Property(26, String.class, "titleImageSize",false, "IMAGE_SIZE");
    };


    /**
     * A DAO built without a session has no DbSession passed to the superclass.
     */
    public DbCollectInfo(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao so that this DAO can be used from that session.
     */
    public DbCollectInfo(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it on a database that already has the table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in Properties ordinal order. ID, PUBLISH_TIME and START_INDEX are
        // declared REAL, but bindValues writes them with bindLong and the readers use getLong.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"UID\" INTEGER," + //1 uid
        		"\"ID\" REAL," + //2: id
        		"\"CATEGORY_ID\" INTEGER," + // 3 :categoryId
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
                "\"IMAGE_SIZE\" TEXT);"); // 26:titleImageSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_INFO\"";
        db.execSQL(sql);
    }

    /**
     * greenDAO calls this to fill an INSERT or UPDATE statement whose parameters follow the column
     * order, with parameter n equal to ordinal n-1.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ContentBean entity) {
        // Clearing first means every slot the checks below skip is bound as NULL rather than
        // keeping a value from the entity bound before.
        stmt.clearBindings();
 
        // An _id of 0 leaves slot 1 NULL, so an insert lets AUTOINCREMENT pick the id. For
        // example, a new bean with _id 0 is inserted, gets row id 5 from SQLite, and
        // updateKeyAfterInsert then sets _id to 5.
        if(0!=entity._id){
        	stmt.bindLong(1, entity._id);
        }
        
        // The same zero test covers every numeric field, so a real value of 0 is stored as NULL;
        // the readers turn NULL back into 0, so it reads back the same.
        if(0!=entity.uid){
        	stmt.bindLong(2, entity.uid);
        }
        
        // id is bound with bindLong into the column ID, which is declared REAL.
        if(0!=entity.id){
        	stmt.bindLong(3, entity.id);
        }
        
        if(0!=entity.categoryId){
        	stmt.bindLong(4, entity.categoryId);
        }
        
        // Text fields are checked for null only, so an empty string is still bound and stored as
        // an empty TEXT value.
        String title = entity.title;
        if (null!=title) {
            stmt.bindString(5, title);
        }
        
        if(0!=entity.titleLayout){
        	stmt.bindLong(6, entity.titleLayout);
        }
        
        String titleImage = entity.titleImage;
        if (null!=titleImage) {
            stmt.bindString(7, titleImage);
        }
    	String source = entity.source;
        if (null!=source) {
            stmt.bindString(8, source);
        }
        // A publishTime of 0 is stored as NULL and reads back as 0 through the NULL-to-0 mapping.
        if (0!=entity.publishTime) {
            stmt.bindLong(9, entity.publishTime);
        }
        if (0!=entity.startIndex) {
            stmt.bindLong(10, entity.startIndex);
        }
        // For int fields, bindLong widens the value to long; slot 11 belongs to IS_TOP, ordinal
        // 10.
        if (0 != entity.isTop) {
            stmt.bindLong(11, entity.isTop);
        }
        
        if (0 != entity.isIndex) {
            stmt.bindLong(12, entity.isIndex);
        }
        String keyword = entity.keyword;
        if (null!= keyword) {
            stmt.bindString(13, keyword);
        }
        // A commentCount of 0 leaves COMMENT_COUNT NULL rather than storing 0.
        if (0 != entity.commentCount) {
            stmt.bindLong(14, entity.commentCount);
        } 
        if (0 != entity.praiseCount) {
            stmt.bindLong(15, entity.praiseCount);
        } 
        if (0 != entity.againstCount) {
            stmt.bindLong(16, entity.againstCount);
        } 
        if (0 != entity.commentStatus) {
            stmt.bindLong(17, entity.commentStatus);
        } 
        if (0 != entity.praiseStatus) {
            stmt.bindLong(18, entity.praiseStatus);
        } 
        String introduction = entity.introduction;
        if (null!= introduction) {
            stmt.bindString(19, introduction);
        }
    	String htmlUrl = entity.htmlUrl;
        if (null!= htmlUrl) {
            stmt.bindString(20, htmlUrl);
        }
        // Slots 21 to 26 hold the int fields infoType, isRepeat, open, flag, browseCount and
        // informationAttr, each skipped when it is 0.
        if (0 != entity.infoType) {
            stmt.bindLong(21, entity.infoType);
        } 
        if (0 != entity.isRepeat) {
            stmt.bindLong(22, entity.isRepeat);
        } 
        if (0 != entity.open) {
            stmt.bindLong(23, entity.open);
        } 
        if (0 != entity.flag) {
            stmt.bindLong(24, entity.flag);
        }
        if (0 != entity.browseCount) {
            stmt.bindLong(25, entity.browseCount);
        }
        if (0 != entity.informationAttr) {
            stmt.bindLong(26, entity.informationAttr);
        }
        // Slot 27 is the last parameter and goes to IMAGE_SIZE; it is read back at offset + 26.
        if (null != entity.titleImageSize) {
            stmt.bindString(27, entity.titleImageSize);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the "_id" column at offset + 0. A NULL there gives null instead of 0, unlike
        // createBean, which gives 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);    
    }

    /**
     * greenDAO calls this for each cursor row when it loads entities; the work is done in
     * createBean.
     */
    @Override
    public ContentBean readEntity(Cursor cursor, int offset) {
        return createBean( cursor, offset);
    }
    
    /**
     * 创建实体类
     * @param cursor
     * @param offset
     */
    public ContentBean createBean(Cursor cursor, int offset){
        // Arguments are passed by position in column order offset+0 to offset+26. NULL numeric
        // columns become 0 and NULL text becomes null. For example, a row whose COMMENT_COUNT is
        // NULL gives commentCount 0.
        ContentBean contentBean = new ContentBean( //
            cursor.isNull(offset + 0) ?0: cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ?0: cursor.getLong(offset + 1), // Uid 
            cursor.isNull(offset + 2) ?0: cursor.getLong(offset + 2), // id 
            cursor.isNull(offset + 3) ?0: cursor.getInt(offset + 3), // categoryId 
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ?0: cursor.getInt(offset + 5), // titleLayout
            cursor.isNull(offset + 6) ? null: cursor.getString(offset + 6), // titleImage 
            cursor.isNull(offset + 7) ? null: cursor.getString(offset + 7), // source
            cursor.isNull(offset + 8) ?0: cursor.getLong(offset + 8), // publishTime
            cursor.isNull(offset + 9) ?0: cursor.getLong(offset + 9), // startIndex
            cursor.isNull(offset + 10) ?0: cursor.getInt(offset + 10), // isTop
            cursor.isNull(offset + 11) ?0: cursor.getInt(offset + 11), // isIndex
            cursor.isNull(offset + 12) ? null: cursor.getString(offset + 12), // keyword
            cursor.isNull(offset + 13) ?0: cursor.getInt(offset + 13), // commentCount
            cursor.isNull(offset + 14) ?0: cursor.getInt(offset + 14), // praiseCount
            cursor.isNull(offset + 15) ?0: cursor.getInt(offset + 15), // againstCount
            cursor.isNull(offset + 16) ?0: cursor.getInt(offset + 16), // commentStatus
            cursor.isNull(offset + 17) ?0: cursor.getInt(offset + 17), // praiseStatus
            cursor.isNull(offset + 18) ? null: cursor.getString(offset + 18), // introduction
            cursor.isNull(offset + 19) ? null: cursor.getString(offset + 19), // htmlUrl
            cursor.isNull(offset + 20) ?0: cursor.getInt(offset + 20), // infoType
            cursor.isNull(offset + 21) ?0: cursor.getInt(offset + 21), // isRepeat
    		cursor.isNull(offset + 22) ?0: cursor.getInt(offset + 22), // open
    		cursor.isNull(offset + 23) ?0: cursor.getInt(offset + 23), // flag
    		cursor.isNull(offset + 24) ?0: cursor.getInt(offset + 24), // browseCount
            cursor.isNull(offset + 25) ?0: cursor.getInt(offset + 25), //informationAttr
            cursor.isNull(offset + 26) ? null: cursor.getString(offset + 26)); // titleImageSize
        // A fresh bean is returned for every call, so callers do not share an instance between
        // rows.
        return contentBean;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContentBean bean, int offset) {
    	// Overwrites all 27 fields of an existing bean from one row, using the same offsets and
    	// NULL defaults as createBean, so a reloaded bean matches one built fresh.
    	bean._id = cursor.isNull(offset + 0) ? 0 : cursor.getLong(offset + 0); 
        bean.uid = cursor.isNull(offset + 1) ? 0 : cursor.getLong(offset + 1); 
    	bean.id= cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset + 2); 
    	bean.categoryId = cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3); 
    	bean.title = cursor.isNull(offset + 4) ? null :cursor.getString(offset + 4);
    	bean.titleLayout= cursor.isNull(offset + 5) ? 0 : cursor.getInt(offset + 5);
    	bean.titleImage = cursor.isNull(offset + 6) ? null :cursor.getString(offset + 6);
    	bean.source = cursor.isNull(offset + 7) ? null :cursor.getString(offset + 7);
        bean.publishTime= cursor.isNull(offset + 8) ? 0 : cursor.getLong(offset + 8);
        bean.startIndex= cursor.isNull(offset + 9) ? 0 : cursor.getLong(offset + 9);
        bean.isTop= cursor.isNull(offset + 10) ? 0 : cursor.getInt(offset + 10);
        bean.isIndex= cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11);
        bean.keyword= cursor.isNull(offset + 12) ? null :cursor.getString(offset + 12);
        bean.commentCount = cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13);
        bean.praiseCount = cursor.isNull(offset + 14) ? 0 : cursor.getInt(offset + 14);
        bean.againstCount = cursor.isNull(offset + 15) ? 0 : cursor.getInt(offset + 15);
        bean.commentStatus= cursor.isNull(offset + 16) ? 0 : cursor.getInt(offset + 16);
        bean.praiseStatus = cursor.isNull(offset + 17) ? 0 : cursor.getInt(offset + 17);
        bean.introduction = cursor.isNull(offset + 18) ? null :cursor.getString(offset + 18);
        bean.htmlUrl = cursor.isNull(offset + 19) ? null :cursor.getString(offset + 19);
        bean.infoType = cursor.isNull(offset + 20) ? 0 : cursor.getInt(offset + 20);
        bean.isRepeat = cursor.isNull(offset + 21) ? 0 : cursor.getInt(offset + 21);
        bean.open = cursor.isNull(offset + 22) ? 0 : cursor.getInt(offset + 22);
        bean.flag= cursor.isNull(offset + 23) ? 0 : cursor.getInt(offset + 23);
        bean.browseCount = cursor.isNull(offset + 24) ?0 : cursor.getInt(offset + 24);
        bean.informationAttr = cursor.isNull(offset + 25) ?0 : cursor.getInt(offset + 25);
        // A NULL IMAGE_SIZE sets titleImageSize back to null, so a value set before the read is
        // replaced.
        bean.titleImageSize = cursor.isNull(offset + 26) ? null :cursor.getString(offset + 26);
     }
    
     /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ContentBean entity, long rowId) {
    	// Puts the row id SQLite assigned into the bean. Without it _id would stay 0, and getKey
    	// would not point at the inserted row.
    	entity._id = rowId;
        return rowId;
    }
    
    /** @inheritdoc 主键*/
    @Override
    public Long getKey(ContentBean bean) {
        // For a bean not yet inserted, _id is 0, so the key returned is 0 rather than null; null
        // comes back only when the bean itself is null.
        if(bean != null) {
            return bean._id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table through this DAO, not only insert
        // and delete them.
        return true;
    }
    
}
