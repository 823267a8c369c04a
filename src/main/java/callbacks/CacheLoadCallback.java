/*
 * Lets a page put up a loading overlay and later clear it around its network load.
 */
package callbacks;

/**
 * 页面先显示缓存、再等网络数据时的加载遮罩
 */
public interface CacheLoadCallback {

    void showLoading();

    void hideLoading();
}
