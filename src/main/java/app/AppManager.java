/*
 * A single shared instance holds the app's helpers: cache, database, session listeners, activity
 * stack, location, record and data helpers, plus handlers registered by name. Its methods combine
 * these helpers for app-wide tasks. resumeAfterHome reads a timeout from the cached splash config
 * and the home-press fields on MainActivity, and reopens LaunchActivity after a long absence.
 * logout and clearUserData both mark the stored user as logged out through LoginUserDao and then
 * clear the cached user. clearUserData also finishes all activities and wipes the preferences.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.caltetia.yaya.logic.manager.ActivityStack;

import com.framework.common.utils.DateUtils;
import com.framework.library.location.LocationBean;
import com.caltetia.yaya.LaunchActivity;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.AppConfig;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.parser.SplashAdConfig;
import com.caltetia.yaya.logic.manager.CacheManager;
import com.caltetia.yaya.logic.manager.DatabaseManager;
import com.caltetia.yaya.logic.manager.ListenerDispatcher;
import com.caltetia.yaya.logic.manager.ManagerRegistry;
import com.caltetia.yaya.logic.manager.NotificationHelper;
import com.caltetia.yaya.module.MainActivity;
import com.wbtech.ums.UmsAgent;
import com.wbtech.ums.ae_2;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

public class AppManager {

    // 回到前台的超时时间（分钟）
    public int homeTimeoutMinutes = 0;
    // 消息处理器
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    // 按名称注册的处理器
    public Map<String, Handler> handlers = new HashMap<>();
    // 配置信息
    private ManagerRegistry configManager = new ManagerRegistry();
    // 缓存数据
    private CacheManager cacheManager = new CacheManager();
    // 数据管理
    private DatabaseManager dbManager = new DatabaseManager();
    // 登录/注销监听
    private ListenerDispatcher sessionManager = new ListenerDispatcher();
    // 数据加载通知
    private NotificationHelper dataManager = new NotificationHelper();
    /**
     * Activity栈对象
     */
    private ActivityStack activityStack = new ActivityStack();
    /**
     * 位置管理
     */
    private com.framework.library.location.LocationHelper locationManager = new com.framework.library.location.LocationHelper();
    /**
     * 单例
     */
    private static AppManager instance;

    /**
     * 单例模式
     */
    public static AppManager getInstance() {
        // The null check and the creation both run under the class lock, so concurrent first calls
        // still get one instance. The cost is that every call takes the lock.
        synchronized (AppManager.class) {
            if (instance == null)
                instance = new AppManager();
        }
        return instance;
    }

    public ManagerRegistry getConfigManager() {
        return configManager;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public DatabaseManager getDbManager() {
        return dbManager;
    }

    public ListenerDispatcher getSessionManager() {
        return sessionManager;
    }

    public ActivityStack getActivityStack() {
        return activityStack;
    }

    public NotificationHelper getDataManager() {
        return dataManager;
    }

    public Handler getHandler(String key) {
        return handlers.get(key);
    }

    public com.framework.library.location.LocationHelper getLocationManager() {
        return locationManager;
    }

    /**
     * 从后台返回时，超过配置的时长则重新打开启动页
     */
    public void resumeAfterHome(Context context) {
        try {
            // The config is read again on each call while the value is still 0. An apart of 0
            // therefore keeps it unloaded.
            if (this.homeTimeoutMinutes == 0) {
                SplashAdConfig splashAdConfig = this.getCacheManager().getPreferences().getSplashAd();
                if (splashAdConfig != null) {
                    this.homeTimeoutMinutes = splashAdConfig.apart;
                }
            }
            if (MainActivity.homePressed) {
                // The flag is reset before the time check, so one home press leads to at most one
                // relaunch decision.
                MainActivity.homePressed = false;
                long systemTime = DateUtils.getTimeMillis();

                // The minutes are converted to milliseconds. For example, a timeout of 5 gives
                // 300000 ms. With homePressTime at T and the clock at T + 300001, LaunchActivity
                // starts; at T + 300000 it does not.
                if (this.homeTimeoutMinutes > 0 && systemTime - MainActivity.homePressTime > 1000 * 60 * this.homeTimeoutMinutes) {
                    Intent i = new Intent(context, LaunchActivity.class);
                    i.putExtra("homeWatcher", true);
                    // The context may not be an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
                    // Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a missing cache, is printed and ignored, so resuming never
            // throws.
            e.printStackTrace();
        }
    }

    /**
     * 刷新统计与推送使用的用户标识及城市标签
     */
    public void refreshUserTracking() {
        LoginUser loginUser = getCacheManager().getLoginUser();
        // Only a logged-in user with a nonzero uid gets the uid as the push alias and the
        // UmsAgent.y id. Otherwise the alias comes from ae_2.an.
        if (loginUser != null && loginUser.isLogin && loginUser.uid != 0) {
            UmsAgent.y(YaYaApliction.getInstance(), String.valueOf(loginUser.uid));
            YaYaApliction.getInstance().setPushAlias(String.valueOf(loginUser.uid));
        } else {
            YaYaApliction.getInstance().setPushAlias(ae_2.an(YaYaApliction.getInstance()));
        }

        LocationBean bean = getCacheManager().getLocation();
        // With no cached location the push tag is "0". Otherwise it is the cached city code.
        YaYaApliction.getInstance().setPushTags(bean == null ? "0" : bean.cityCode);
    }

    /**
     * 注销当前用户
     */
    public void logout() {
        // Order matters here. The uid must be read from the cached user before setLoginUser(null)
        // drops it. Listeners are notified last, so they see the cleared state.
        YaYaApliction.getInstance().setPushAlias(ae_2.an(YaYaApliction.getInstance()));

        this.getDbManager().getDaoSession().getLoginUserDao().logoutUser(this.getCacheManager().getLoginUser().uid);
        this.getCacheManager().setLoginUser(null);

        this.getCacheManager().setStarList(null);

        // 通知已经注销
        this.getSessionManager().notifyLogoutListeners();
    }

    /**
     * 清除界面栈与缓存状态
     */
    public void clear() {
        // Resets the stack, drops every named handler and turns the cache back on. It does not
        // touch the stored user or the preferences.
        this.activityStack.clear();
        this.handlers.clear();
        this.getCacheManager().setEnabled(true);
    }

    /**
     * 退出除主界面外的所有界面
     */
    public void finishActivities() {
        // A ListIterator is used so finished entries can be removed while iterating without a
        // ConcurrentModificationException. MainActivity entries are skipped and stay in the stack.
        Stack<Object> objectStack = activityStack.getActivities();
        if (objectStack == null || objectStack.isEmpty())
            return;
        for (final ListIterator<Object> itr = objectStack.listIterator(); itr.hasNext(); ) {
            Object obj = itr.next();
            if (obj instanceof MainActivity)
                continue;

            if (obj instanceof Activity) {
                ((Activity) obj).finish();
                itr.remove();
            } else if (obj instanceof FragmentActivity) {
                ((FragmentActivity) obj).finish();
                itr.remove();
            }
        }
    }

    /**
     * 位置信息过期时重新定位
     */
    public void refreshLocationIfStale(Context context) {
        if (locationManager == null || cacheManager == null)
            return;
        if (context == null)
            return;

        // 12小时有效期
        long l = System.currentTimeMillis() - cacheManager.locationTime;
        // 12 * 60 * 60 * 1000 = 43,200,000 ms. If locationTime is 0, the elapsed time is the whole
        // clock value, so a new location is always requested.
        if (l > 12 * 60 * 60 * 1000) {
            locationManager.startLocation(context, null);
        }
    }

    /**
     * 仅清理用户数据
     */
    public void clearUserData() {
        // Unlike logout, this finishes every activity, clears stored preferences and several
        // cached values, and notifies no session listeners.
        this.activityStack.finishAll(true);
        this.handlers.clear();
        this.getCacheManager().setEnabled(true);

        // The alias reset and the database logout both read the current cached user, so they run
        // before the user is set to null.
        YaYaApliction.getInstance().setPushAlias(ae_2.an(YaYaApliction.getInstance()));
        // 清除LoginUser对象
        this.getDbManager().getDaoSession().getLoginUserDao().logoutUser(this.getCacheManager().getLoginUser().uid);
        this.getCacheManager().setLoginUser(null);

        // 清除KV配置信息
        this.getCacheManager().getPreferences().clearAll();
        this.getCacheManager().setDraftUrl(null);
        this.getCacheManager().setMyAward(null);
        this.getCacheManager().setShareConfig((AppConfig) null);

        // Dropping the tag list cache forces the next user of it to rebuild it.
        this.getCacheManager().tagListCache = null;
    }

    // 列表页的访问与展示记录
    private com.caltetia.yaya.logic.manager.RecordManager recordManager = new com.caltetia.yaya.logic.manager.RecordManager();

    public com.caltetia.yaya.logic.manager.RecordManager getRecordManager() {
        return recordManager;
    }
}
