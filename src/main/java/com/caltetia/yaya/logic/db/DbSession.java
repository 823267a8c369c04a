/*
 * Holds one greenDAO session over a SQLiteDatabase. For each table the constructor clones the
 * shared DaoConfig from daoConfigMap, gives the clone an identity scope of the requested type,
 * builds the DAO on that clone and, for all DAOs except videoDao, registers it under its entity
 * class. The clones are kept in fields so clear() can empty every identity scope, and the getters
 * hand out the DAO instances. daoConfigMap must hold an entry for every DAO class looked up here,
 * or the clone() call fails.
 */
package com.caltetia.yaya.logic.db;

import android.database.sqlite.SQLiteDatabase;

import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.SearchHistory;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.ValueCount;
import com.caltetia.yaya.common.bean.MessageInfo;
import com.caltetia.yaya.common.bean.CollectedGoods;
import com.caltetia.yaya.module.common.download.DownLoadInfo;

import app.dao.ContentCollectDao;
import app.dao.ContentBeanDao;
import app.dao.DownloadDao;
import app.dao.GoodsLikeDao;
import app.dao.ListVideoDao;
import app.dao.LoginUserDao;
import app.dao.MessageDao;
import app.dao.PostsCollectDao;
import app.dao.SearchHistoryDao;
import app.dao.SplashShowCounter;
import app.dao.VideoCollectDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DbSession extends AbstractDaoSession {

    /**
     * These are per-session clones of the shared configs, and each one holds this session's
     * identity scope for one table.
     */
    private final DaoConfig loginUserConfig;
    private final DaoConfig searchHistoryConfig;
    private final DaoConfig splashShowConfig;
    private final DaoConfig collectInfoConfig;
    private final DaoConfig collectVideoConfig;
    private final DaoConfig contentBeanConfig;
    private final DaoConfig messageConfig;
    private final LoginUserDao loginUserDao;
    private final SearchHistoryDao searchHistoryDao;
    private final SplashShowCounter splashShowDao;
    private final ContentCollectDao collectInfoDao;
    private final VideoCollectDao collectVideoDao;
    private final ContentBeanDao contentBeanDao;
    private final MessageDao messageDao;
    private final DaoConfig listVideoConfig;
    private final DaoConfig downloadConfig;
    private final ListVideoDao videoDao;
    private final DownloadDao downloadDao;

    /**
     * type picks the kind of identity scope, such as none or one per session, and every cloned
     * config gets the same kind.
     */
    public DbSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Only the clone is given a scope and the map's config is left as it was, so sessions
        // built from the same map do not share cached entities.
        loginUserConfig = daoConfigMap.get(DbLoginUser.class).clone();
        loginUserConfig.initIdentityScope(type);

        searchHistoryConfig = daoConfigMap.get(DbSearchHistory.class).clone();
        searchHistoryConfig.initIdentityScope(type);

        splashShowConfig = daoConfigMap.get(DbSplashShow.class).clone();
        splashShowConfig.initIdentityScope(type);

        collectInfoConfig = daoConfigMap.get(DbCollectInfo.class).clone();
        collectInfoConfig.initIdentityScope(type);

        collectVideoConfig = daoConfigMap.get(DbCollectVideo.class).clone();
        collectVideoConfig.initIdentityScope(type);

        contentBeanConfig = daoConfigMap.get(DbContentBean.class).clone();
        contentBeanConfig.initIdentityScope(type);

        messageConfig = daoConfigMap.get(DbMessage.class).clone();
        messageConfig.initIdentityScope(type);

        // Each DAO is built on its session's cloned config, so its loads and inserts go through
        // that config's identity scope.
        loginUserDao = new LoginUserDao(loginUserConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryConfig, this);
        splashShowDao = new SplashShowCounter(splashShowConfig, this);
        collectInfoDao = new ContentCollectDao(collectInfoConfig, this);
        collectVideoDao = new VideoCollectDao(collectVideoConfig, this);

        contentBeanDao = new ContentBeanDao(contentBeanConfig, this);

        messageDao = new MessageDao(messageConfig, this);

        // Registering ties an entity class to a DAO, so generic session calls such as insert or
        // load can find the DAO from the object's class.
        registerDao(LoginUser.class, loginUserDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(ValueCount.class, splashShowDao);
        registerDao(ContentBean.class, collectInfoDao);
        registerDao(Video.class, collectVideoDao);

        registerDao(ContentBean.class, contentBeanDao);

        registerDao(MessageInfo.class,messageDao);

        // These follow the same clone, scope, build and register steps. goodsInfoConfig and
        // goodsLikeDao are final fields declared further down, so each must be assigned here
        // exactly once.
        goodsInfoConfig = daoConfigMap.get(DbGoodsInfo.class).clone();
        goodsInfoConfig.initIdentityScope(type);
        goodsLikeDao = new GoodsLikeDao(goodsInfoConfig, this);
        registerDao(CollectedGoods.class, goodsLikeDao);
        collectPostsConfig = daoConfigMap.get(DbDynamic.class).clone();
        collectPostsConfig.initIdentityScope(type);
        collectPostsDao = new PostsCollectDao(collectPostsConfig, this);
        registerDao(Dynamic.class, collectPostsDao);
        // The list-video and download configs are both prepared before either DAO is built on
        // them.
        listVideoConfig = daoConfigMap.get(DbListVideo.class).clone();
        listVideoConfig.initIdentityScope(type);
        downloadConfig = daoConfigMap.get(DbDownload.class).clone();
        downloadConfig.initIdentityScope(type);

        videoDao = new ListVideoDao(listVideoConfig, this);
        downloadDao = new DownloadDao(downloadConfig, this);

        // Video stays routed to the collect table above; the list table is reached through
        // getVideoDao().
        registerDao(DownLoadInfo.class, downloadDao);
    }
    
    /**
     * Empties every identity scope, so later loads read fresh rows instead of cached objects. The
     * database rows themselves are untouched. Any config added to the constructor needs a matching
     * line here.
     */
    public void clear() {
        loginUserConfig.getIdentityScope().clear();
        searchHistoryConfig.getIdentityScope().clear();
        splashShowConfig.getIdentityScope().clear();
        collectInfoConfig.getIdentityScope().clear();
        collectVideoConfig.getIdentityScope().clear();

        contentBeanConfig.getIdentityScope().clear();

        messageConfig.getIdentityScope().clear();

        goodsInfoConfig.getIdentityScope().clear();
        collectPostsConfig.getIdentityScope().clear();
        listVideoConfig.getIdentityScope().clear();
        downloadConfig.getIdentityScope().clear();
    }

    public LoginUserDao getLoginUserDao() {
        return loginUserDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SplashShowCounter getSplashShowDao() {
        return splashShowDao;
    }

    public ContentCollectDao getCollectInfoDao() {
        return collectInfoDao;
    }

    public VideoCollectDao getCollectVideoDao() {
        return collectVideoDao;
    }

    public ContentBeanDao getContentBeanDao() {
        return contentBeanDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    private final DaoConfig goodsInfoConfig;
    private final GoodsLikeDao goodsLikeDao;

    public GoodsLikeDao getGoodsLikeDao() {
        return goodsLikeDao;
    }

    private DaoConfig collectPostsConfig;
    private PostsCollectDao collectPostsDao;

    /**
     * collectPostsDao is assigned only in the constructor, so this never returns null on a
     * constructed session.
     */
    public PostsCollectDao getCollectPostsDao() {
        return collectPostsDao;
    }

    /**
     * ListVideoDao is not registered with the session, so this getter is the only way to reach it.
     */
    public ListVideoDao getVideoDao() {
        return videoDao;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }
}
