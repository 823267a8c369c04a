/*
 * Declares information-list, detail, praise and ad requests. All methods except recordRead and
 * uploadInstall take a ServiceListener; those two have no listener to report a result to.
 */
package app.service;

import android.widget.TextView;

import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 浏览服务接口
 */
public interface ViewService {
    void requestInfoList(int pageSize, long categoryId, long startIndex, int isLoadNext, ServiceListener listener);
    void requestRecreationHome(int pageSize, ServiceListener listener);
    void sendPraise(long informationId, ServiceListener listener);
    void requestBannerAds(ServiceListener listener);

    void requestRelated(long informationId, int isShowRelated, ServiceListener listener);
    void requestInfoDetail(long informationId, ServiceListener listener);
    /**
     * This sendPraise overload also takes an Android TextView before the listener.
     */
    void sendPraise(long informationId, TextView textView, ServiceListener listener);
    void recordRead(long informationId);
    void requestAd(int adType, ServiceListener listener);
    void uploadInstall(String url, boolean installed);
}
