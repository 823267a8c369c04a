/*
 * Builds and dispatches POST requests for the information section. Each request method targets
 * SettingManager.SERVICE_ADDRESS, names one of the api constants below, adds its parameters as
 * strings, and attaches the matching callback before prepareRequest hands the request on. The
 * callback later calls back into this service's notify methods, so results reach the caller's
 * listener through the service. The praise request carries no callback, the read-record reply is
 * only logged, and two interface methods do no network work at all.
 */
package app.service.callback;

import android.widget.TextView;

import app.service.RequestDispatcher;
import app.service.ViewService;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.logic.manager.SettingManager;
import network.HttpRequest;

/** 该类实现zixun type的service接口 */
public class InformationService extends RequestDispatcher implements ViewService {

    /**
     * Server api names; each one is set on a request by the matching method below.
     */
    public static final String INFORMATION_INDEX = "jz.yaya.information.index";
    public static final String INFORMATION_LIST = "jz.yaya.information.list";
    public static final String AD_MOBILE_LIST = "jz.ad.mobile.list";
    public static final String INFORMATION_DETAIL = "jz.yaya.information.detail";
    public static final String INFORMATION_DOT = "jz.yaya.information.dot";
    public static final String INFORMATION_DETAIL_RELATED = "jz.yaya.information.detail.related";
    public static final String INFORMATION_BROWSE_INTEGRAL = "jz.yaya.information.browse.integral";

    @Override
    public void requestRecreationHome(int pageSize, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(INFORMATION_INDEX);
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("isNeedCategory", String.valueOf(1));
        request.addParam("isNeedHotword", String.valueOf(0));
        request.setCallback(new InfoIndexCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void requestInfoList(int pageSize, long categoryId, long startIndex, int isLoadNext, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(INFORMATION_LIST);
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("categoryId", String.valueOf(categoryId));
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("type", String.valueOf(isLoadNext));
        request.setCallback(new InfoListCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void requestBannerAds(ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(AD_MOBILE_LIST);
        request.addParam("app", String.valueOf(1));
        request.addParam("adtype", String.valueOf(2));
        request.setCallback(new AdListCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void requestInfoDetail(long informationId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(INFORMATION_DETAIL);
        request.addParam("informationId", String.valueOf(informationId));
        request.setCallback(new InfoDetailCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * The listener is told a count of 1, with the given TextView as tag, before the request is
     * built. The request carries no callback, so this update does not depend on the server's
     * answer. type is fixed at 1.
     */
    @Override
    public void sendPraise(long InformationId, TextView txtCount, ServiceListener listener) {
        //发送计数
        notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INFO_SEND_PRAISE, txtCount, Integer.valueOf(1));
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(INFORMATION_DOT);
        request.addParam("informationId", String.valueOf(InformationId));
        request.addParam("type", String.valueOf(1));
        prepareRequest(request);
    }

    @Override
    public void sendPraise(long InformationId, ServiceListener listener) {
        sendPraise(InformationId, null, listener);
    }

    @Override
    public void requestRelated(long InformationId, int isShowRelated, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(INFORMATION_DETAIL_RELATED);
        request.addParam("informationId", String.valueOf(InformationId));
        request.addParam("isShowRelated", String.valueOf(isShowRelated));
        request.addParam("pageSize", String.valueOf(3));// pageSize设为3
        request.setCallback(new InfoRelatedCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void recordRead(long informationId) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(INFORMATION_BROWSE_INTEGRAL);
        request.addParam("informationId", String.valueOf(informationId));
        request.setCallback(new InfoBrowseCallback(this));
        prepareRequest(request);
    }

    /*
     * The live list's ad slot and a finished app download's install report have no api method
     * on the server: the ad request answers its listener at once with a failure, and the install
     * report, which has no listener, is dropped.
     */
    @Override
    public void requestAd(int adType, ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_AD_COMMON);
    }

    @Override
    public void uploadInstall(String url, boolean installed) {
    }
}
