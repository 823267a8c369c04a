package app.service;

import android.widget.TextView;

import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 浏览服务接口
 */
public interface ViewService {
    /**
     * Paged or filtered loading; results come back through the listener.
     */
    void loadViewItems(int param1, long param2, long param3, int param4, ServiceListener listener);
    void loadViewByType(int viewType, ServiceListener listener);
    void loadViewDetail(long param1, ServiceListener listener);
    void loadAllViews(ServiceListener listener);

    void setViewState(long param1, int actionType, ServiceListener listener);
    void refreshView(long param1, ServiceListener listener);
    /**
     * Binds a count into the given TextView, so it needs a live view on the UI side.
     */
    void bindViewCount(long param1, TextView textView, ServiceListener listener);
    /**
     * Takes no listener, so the caller gets no result back.
     */
    void showViewToast(long param1);
    void requestAd(int adType, ServiceListener listener);
    void uploadInstall(String url, boolean installed);
}
