/*
 * Keeps login records through the DbLoginUser base. saveUser replaces the whole table with one new
 * record. logoutUser clears the IsLogin column with raw SQL. The getters look up users by login
 * flag, login type or session. updateUser merges new profile fields into the row with the same
 * session, then pushes the result to the AppManager cache and session listeners.
 */
package app.dao;

import app.AppManager;

import com.framework.common.utils.DateUtils;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.logic.db.DbLoginUser;
import com.caltetia.yaya.logic.db.DbSession;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * 登录用户
 */
public class LoginUserDao extends DbLoginUser {
    public LoginUserDao(DaoConfig paramDaoConfig, DbSession dbSession) {
        super(paramDaoConfig, dbSession);
    }

    /**
     * 保存用户
     */
    public void saveUser(LoginUser loginUser) {
        try {
            // The table is emptied first, so at most one saved user remains. A null argument still
            // clears the table.
            deleteAll();
            if (loginUser != null) {
                // Stamps the login time just before insert. getLoggedInUser and getCurrentUser
                // order by this value.
                loginUser.loginTime = DateUtils.getTimeMillis();
                insert(loginUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销用户
     */
    public void logoutUser(long uid) {
        try {
            // A uid of 0 logs out every row. Otherwise only rows with that uid are updated. The
            // uid is appended to the SQL as a number.
            if (uid != 0) {
                getDatabase().execSQL("UPDATE LOGIN_USER SET " + DbLoginUser.Properties.IsLogin.columnName + " = 0 WHERE " + DbLoginUser.Properties.Uid.columnName + " = " + uid + " ");
            } else {
                getDatabase().execSQL("UPDATE LOGIN_USER SET " + DbLoginUser.Properties.IsLogin.columnName + " = 0 ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得已登录用户
     */
    public LoginUser getLoggedInUser() {
        LoginUser userProfile = null;
        try {
            QueryBuilder<LoginUser> queryBuilder = queryBuilder();
            queryBuilder.where(DbLoginUser.Properties.IsLogin.eq(true));
            queryBuilder.orderDesc(DbLoginUser.Properties.LoginTime);
            // unique() throws when more than one row has IsLogin true. The exception is caught,
            // and null is returned, so the order only matters for the single-row case.
            userProfile = queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userProfile;
    }

    /**
     * 修改用户信息
     */
    public void updateUser(LoginUser loginUser) {
        try {
            if (loginUser != null) {
                // 必须修改相同session的用户
                LoginUser oldUser = getUserBySession(loginUser.session);
                if (oldUser != null) {
                    // The stored row keeps its id, login state, time, session, login type and star
                    // data. Only the other fields come from the incoming object.
                    loginUser.id = oldUser.id;
                    loginUser.isLogin = oldUser.isLogin;
                    loginUser.loginTime = oldUser.loginTime;
                    loginUser.session = oldUser.session;
                    loginUser.loginType = oldUser.loginType;
                    loginUser.isStarAccount = oldUser.isStarAccount;
                    loginUser.starIdSet = oldUser.starIdSet;
                    // Rebuilds the star id list from the restored starIdSet before the row is
                    // saved.
                    loginUser.switchStringToStarIdList();
                    // 更新数据库及缓存中的用户
                    update(loginUser);
                    // The cache and the listener call happen only after the database update
                    // succeeds. Both are skipped when no row has the session.
                    AppManager.getInstance().getCacheManager().setLoginUser(loginUser);
                    AppManager.getInstance().getSessionManager().notifyLogoutListeners();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得登录类型为0的最近登录用户
     */
    public LoginUser getCurrentUser() {
        LoginUser userProfile = null;

        try {
            QueryBuilder<LoginUser> queryBuilder = queryBuilder();
            // Matches only users whose login type is 0. More than one match makes unique() throw,
            // which gives null.
            queryBuilder.where(DbLoginUser.Properties.LoginType.eq(0));
            queryBuilder.orderDesc(DbLoginUser.Properties.LoginTime);
            userProfile = queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userProfile;
    }

    /**
     * 根据session获得用户
     */
    public LoginUser getUserBySession(String session) {
        LoginUser userProfile = null;

        try {
            QueryBuilder<LoginUser> queryBuilder = queryBuilder();
            queryBuilder.where(DbLoginUser.Properties.Session.eq(session));
            userProfile = queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userProfile;
    }
}
