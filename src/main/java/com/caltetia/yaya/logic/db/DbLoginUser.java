/*
 * Maps LoginUser objects to rows of the LOGIN_USER SQLite table for greenDAO's AbstractDao, which
 * drives these overrides on insert, update and load. The Properties ordinals, the column order in
 * createTable, the 1-based indices in bindValues and the readEntity cursor offsets share one order
 * and must change together. Null strings, and zero values of every numeric field except loginType,
 * are stored as NULL. isLogin, isStarAccount and loginType are always bound, so those columns hold
 * values rather than NULL for rows written here.
 */
package com.caltetia.yaya.logic.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.caltetia.yaya.common.bean.LoginUser;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LOGIN_USER".
*/
public class DbLoginUser extends AbstractDao<LoginUser, Long> {

    /**
     * Table name for queries on this DAO; the SQL strings below repeat it literally, so a rename
     * has to change them too.
     */
    public static final String TABLENAME = "LOGIN_USER";

    /**
     * Properties of entity LoginUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java property is called id while its column is _id. It is the only primary key, and
         * its ordinal 0 is the column readKey reads.
         */
        public final static Property RowId = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared Boolean here, but bindValues stores it in an INTEGER column as 1 or 0.
         */
        public final static Property IsLogin = new Property(1, Boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property LoginTime = new Property(2, Long.class, "loginTime", false, "LOGIN_TIME");
        public final static Property Session = new Property(3, String.class, "session", false, "SESSION");
        public final static Property LoginType = new Property(4, Integer.class, "loginType", false, "LOGIN_TYPE");
        public final static Property Uid = new Property(5, Long.class, "uid", false, "UID");
        public final static Property Guid = new Property(6, String.class, "guid", false, "GUID");
        public final static Property Mobile = new Property(7, String.class, "mobile", false, "MOBILE");
        public final static Property NickName = new Property(8, String.class, "nickName", false, "NICK_NAME");
        public final static Property HeadUrl = new Property(9, String.class, "headUrl", false, "HEAD_URL");
        public final static Property Signature = new Property(10, String.class, "signature", false, "SIGNATURE");
        public final static Property Age = new Property(11, Integer.class, "age", false, "AGE");
        public final static Property Sex = new Property(12, Integer.class, "sex", false, "SEX");
        public final static Property UserName = new Property(13, String.class, "userName", false, "USER_NAME");
        public final static Property IsStarAccount = new Property(14, Boolean.class, "isStarAccount", false, "IS_STAR_ACCOUNT");
        public final static Property RealName = new Property(15, String.class, "realName", false, "REAL_NAME");
        public final static Property StarIdSet = new Property(16, String.class, "starIdSet", false, "STARIDSET");
    };


    public DbLoginUser(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DbSession to the base class, which keeps it as this DAO's session.
     */
    public DbLoginUser(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement is skipped without error when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_LOGIN\" INTEGER," + // 1: isLogin
                "\"LOGIN_TIME\" INTEGER," + // 2: loginTime
                "\"SESSION\" TEXT," + // 3: session
                "\"LOGIN_TYPE\" INTEGER," + // 4: loginType
                "\"UID\" INTEGER," + // 5: uid
                "\"GUID\" TEXT," + // 6: guid
                "\"MOBILE\" TEXT," + // 7: mobile
                "\"NICK_NAME\" TEXT," + // 8: nickName
                "\"HEAD_URL\" TEXT," + // 9: headUrl
                "\"SIGNATURE\" TEXT," + // 10: signature
                "\"AGE\" INTEGER," + // 11: age
                "\"SEX\" INTEGER," + // 12: sex
                "\"USER_NAME\" TEXT," + // 13: userName
                "\"IS_STAR_ACCOUNT\" INTEGER," + // 14: isStarAccount
                "\"REAL_NAME\" TEXT," + // 15: realName
                "\"STARIDSET\" TEXT);"); // 16: starIdSet
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is missing makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LoginUser entity) {
        // The statement is reused across entities; clearing it first makes every field skipped
        // below bind as NULL.
        stmt.clearBindings();
 
        // A zero id is left unbound, so AUTOINCREMENT assigns the key and updateKeyAfterInsert
        // copies it back into the entity.
        long id = entity.id;
        if (id != 0) {
            stmt.bindLong(1, id);
        }
 
        boolean isLogin = entity.isLogin;
        // Always bound, so false is stored as 0 and a row written through this method never has a
        // NULL IS_LOGIN.
        stmt.bindLong(2, isLogin ? 1L: 0L);
 
        long loginTime = entity.loginTime;
        if (loginTime != 0) {
            stmt.bindLong(3, loginTime);
        }
 
        String session = entity.session;
        if (session != null) {
            stmt.bindString(4, session);
        }
 
        int loginType = entity.loginType;
        // Bound even when it is 0, unlike age and sex below, so LOGIN_TYPE holds 0 rather than
        // NULL for a zero value.
        stmt.bindLong(5, loginType);
 
        long uid = entity.uid;
        if (uid != 0) {
            stmt.bindLong(6, uid);
        }
 
        String guid = entity.guid;
        if (guid != null) {
            stmt.bindString(7, guid);
        }
 
        String mobile = entity.mobile;
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }
 
        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }
 
        String headUrl = entity.headUrl;
        if (headUrl != null) {
            stmt.bindString(10, headUrl);
        }
 
        String signature = entity.signature;
        if (signature != null) {
            stmt.bindString(11, signature);
        }
 
        int age = entity.age;
        if (age != 0) {
            stmt.bindLong(12, age);
        }
 
        int sex = entity.sex;
        if (sex != 0) {
            stmt.bindLong(13, sex);
        }
 
        String userName = entity.userName;
        if (userName != null) {
            stmt.bindString(14, userName);
        }
 
        boolean isStarAccount = entity.isStarAccount;
        // Always bound as 1 or 0, in the same way as isLogin.
        stmt.bindLong(15, isStarAccount ? 1L: 0L);
 
        String realName = entity.realName;
        if (realName != null) {
            stmt.bindString(16, realName);
        }
 
        String starIdSet = entity.starIdSet;
        if (starIdSet != null) {
            stmt.bindString(17, starIdSet);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's span and gives null for NULL, where
        // readEntity would give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LoginUser readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order, so they must match LoginUser's
        // constructor. Booleans are decoded as getShort != 0: a stored 2 reads as true, and NULL
        // reads as false.
        LoginUser entity = new LoginUser(
            cursor.isNull(offset + 0) ? 0 : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? false : cursor.getShort(offset + 1) != 0, // isLogin
            cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset + 2), // loginTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // session
            cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4), // loginType
            cursor.isNull(offset + 5) ? 0 : cursor.getLong(offset + 5), // uid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // guid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nickName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // headUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // signature
            cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11), // age
            cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12), // sex
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userName
            cursor.isNull(offset + 14) ? false : cursor.getShort(offset + 14) != 0, // isStarAccount
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // realName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // starIdSet
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginUser entity, int offset) {
        // Refills an existing entity in place from the same columns, so each mapped field is
        // replaced on reload.
        entity.id = cursor.isNull(offset + 0) ? 0 : cursor.getLong(offset + 0);
        entity.isLogin = cursor.isNull(offset + 1) ? false : cursor.getShort(offset + 1) != 0;
        entity.loginTime = cursor.isNull(offset + 2) ? 0 : cursor.getLong(offset + 2);
        // In this in-place read a NULL SESSION becomes an empty string, while the constructing
        // readEntity passes null. A null check on session therefore gives different results
        // depending on which path loaded the entity.
        entity.session = cursor.isNull(offset + 3) ? "" : cursor.getString(offset + 3);
        entity.loginType = cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4);
        entity.uid = cursor.isNull(offset + 5) ? 0 : cursor.getLong(offset + 5);
        entity.guid = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.mobile = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.nickName = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.headUrl = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.signature = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.age = cursor.isNull(offset + 11) ? 0 : cursor.getInt(offset + 11);
        entity.sex = cursor.isNull(offset + 12) ? 0 : cursor.getInt(offset + 12);
        entity.userName = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.isStarAccount = cursor.isNull(offset + 14) ? false : cursor.getShort(offset + 14) != 0;
        entity.realName = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.starIdSet = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LoginUser entity, long rowId) {
        // Stores the rowid that SQLite assigned, so getKey returns it after the insert.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LoginUser entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class set the generated key on entities after an insert.
        return true;
    }
    
}
