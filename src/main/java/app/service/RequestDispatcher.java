/*
 * Posts listener callbacks as ActionNotifier, DataNotifier or ResultNotifier tasks on
 * AppManager.mainHandler, and prepares and submits HttpRequest objects through RequestManager.
 * prepareRequest runs the full path: device and location headers, then signed common parameters,
 * then submitTask. sendTokenRequest adds token parameters and uses submitAsync. sendRequest and
 * sendRawRequest submit the request untouched. The cache manager's LoginUser decides whether a
 * session parameter is sent.
 */
package app.service;

import android.os.Build;

import app.AppManager;
import app.image.AppUtils;
import app.image.DeviceInfo;
import app.image.SignUtils;
import com.framework.library.location.LocationBean;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.wbtech.ums.UmsAgent;
import com.wbtech.ums.ae_2;
import network.HttpRequest;
import network.RequestManager;

import java.util.UUID;

/**
 * 基础服务分发器 - 提供网络请求处理和监听器通知功能
 */
public class RequestDispatcher {

    /**
     * 统一监听器通知方法 - 通过Handler发送回调
     * @param listener 目标监听器
     * @param actionType 动作类型
     * @param result 操作结果对象
     */
    public void notifyListener(ServiceListener listener,
                               ServiceListener.ActionTypes actionType, Object result) {
        // A null listener causes nothing to be posted, so the result is silently dropped. The
        // notifiers' run methods rely on this check.
        if (listener != null) {
            AppManager.mainHandler.post(new ActionNotifier(this, listener, actionType, result));
        }
    }

    /**
     * 带数据参数的监听器通知方法
     * @param listener 目标监听器
     * @param actionType 动作类型
     * @param param1 第一个结果参数
     * @param param2 第二个结果参数
     */
    public void notifyListenerWithData(ServiceListener listener,
                                       ServiceListener.ActionTypes actionType,
                                       Object param1, Object param2) {
        if (listener != null) {
            AppManager.mainHandler.post(new DataNotifier(this, listener, actionType, param1, param2));
        }
    }

    /**
     * 带错误码的监听器通知方法
     * @param listener 目标监听器
     * @param actionType 动作类型
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param result 结果对象
     */
    public void notifyListenerWithResult(ServiceListener listener,
                                         ServiceListener.ActionTypes actionType,
                                         int errorCode, String errorMsg, Object result) {
        if (listener != null) {
            AppManager.mainHandler.post(new ResultNotifier(this, listener, actionType, errorCode, errorMsg, result));
        }
    }

    /**
     * 服务器没有对应接口的请求：立即以失败通知监听器
     */
    protected void reportNoApi(ServiceListener listener, ServiceListener.ActionTypes actionType) {
        // Posts an onActionError with code network.ResultCode.CODE_FAILURE, a fixed message and
        // null data, without building or submitting any request here.
        notifyListenerWithResult(listener, actionType, network.ResultCode.CODE_FAILURE, "no api for this request", null);
    }

    /**
     * 添加设备与位置等公共请求头
     * @param request 网络请求对象
     */
    public void addHeaders(HttpRequest request) {
        // The whole header block sits inside one try. An exception part way through, for example
        // from a null appHelper, keeps the headers already added and skips the rest.
        try {
            LoginUser user = getLoginUser();
            if (user != null && user.isLogin) {
            }

            DeviceInfo deviceInfo = YaYaApliction.getInstance().appHelper;
            request.addRequestHeader("imsi", deviceInfo.subscriberId);
            request.addRequestHeader("imei", deviceInfo.imei);
            request.addRequestHeader("src", deviceInfo.screenSize);
            request.addRequestHeader("clnt", deviceInfo.userToken);
            request.addRequestHeader("appCode", "" + deviceInfo.versionCode);
            request.addRequestHeader("appVer", "" + deviceInfo.versionName);
            request.addRequestHeader("androidid", deviceInfo.androidId);
            request.addRequestHeader("platform", "android");

            LocationBean location = AppManager.getInstance().getCacheManager().getLocation();
            // With no cached location, lng, lat and citycode are still sent, as empty strings.
            request.addRequestHeader("lng", location == null ? "" : "" + location.longitude);
            request.addRequestHeader("lat", location == null ? "" : "" + location.latitude);
            request.addRequestHeader("citycode", location == null ? "" : "" + location.cityCode);

            request.addRequestHeader("udid", ae_2.an(YaYaApliction.getInstance()));
            // A new random UUID is created on every call, so each request passed through here
            // carries a distinct trackId.
            request.addRequestHeader("trackId", UUID.randomUUID().toString());
            request.addRequestHeader("device", Build.MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加签名参数
     * @param request 请求对象
     */
    public void addSignParams(HttpRequest request) {
        // These start empty so that a failed key lookup still leaves strings to send and sign
        // with. Only the two lookups are guarded; exceptions from the later steps reach the
        // caller.
        String appKey = "";
        String umsKey = "";
        try {
            appKey = UmsAgent.ao(YaYaApliction.getInstance());
            umsKey = UmsAgent.ap(YaYaApliction.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.addParam("method", request.getApiName());
        request.addParam("format", "json");
        request.addParam("v", "1.0");
        request.addParam("appkey", appKey);
        // This appVer comes from AppUtils.getVersionName. It is separate from the appVer header,
        // which addHeaders takes from DeviceInfo.versionName.
        request.addParam("appVer", AppUtils.getVersionName(YaYaApliction.getInstance()));

        LoginUser user = getLoginUser();
        if (user != null && user.isLogin) {
            request.addParam("session", user.getSession());
        }

        // Signs request.toParamMap() as it stands now, so every parameter above, session included,
        // is in the map. Any parameter added after this call is not; the sign value itself is
        // added last.
        String signature = SignUtils.signExcluding(request.toParamMap(), null, umsKey);
        request.addParam("sign", signature);
    }

    /**
     * 添加token认证参数
     * @param request 请求对象
     */
    public void addTokenParams(HttpRequest request) {
        String appKey = "";
        String umsKey = "";
        try {
            appKey = UmsAgent.ao(YaYaApliction.getInstance());
            umsKey = UmsAgent.ap(YaYaApliction.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginUser user = getLoginUser();
        if (user != null && user.isLogin) {
            request.addParam("session", user.getSession());
        }

        request.addParam("clientId", appKey);
        // The token is SignUtils.md5 of appKey followed by umsKey. No request parameter goes into
        // it, so the same keys give the same token on every request.
        String tokenSource = appKey + umsKey;
        String tokenHash = SignUtils.md5(tokenSource);
        request.addParam("token", tokenHash);
    }

    /**
     * 完整请求准备流程 - 添加头部、签名并提交
     * @param request 待处理的请求对象
     */
    public void prepareRequest(HttpRequest request) {
        // Headers go first, then addSignParams just before the submit, because the signature
        // covers only the parameters already in place when it is computed.
        addHeaders(request);
        addSignParams(request);
        RequestManager.getInstance().submitTask(request);
    }

    /**
     * 简单提交请求
     * @param request 待提交的请求
     */
    public void sendRequest(HttpRequest request) {
        // Adds no headers, signature or token; the request is submitted exactly as the caller
        // built it.
        RequestManager.getInstance().submitTask(request);
    }

    /**
     * 提交token认证请求
     * @param request 待处理的请求
     */
    public void sendTokenRequest(HttpRequest request) {
        // Token requests get no common headers and no sign parameter, and they go through
        // submitAsync rather than submitTask.
        addTokenParams(request);
        RequestManager.getInstance().submitAsync(request);
    }

    /**
     * 提交原始请求
     * @param request 待提交的请求
     */
    public void sendRawRequest(HttpRequest request) {
        // Like sendRequest this adds nothing, but it hands the request to submitScheduled.
        RequestManager.getInstance().submitScheduled(request);
    }

    /**
     * 获取应用上下文
     * @return 应用管理器实例
     */
    public AppManager getServiceContext() {
        return AppManager.getInstance();
    }

    /**
     * 获取当前登录用户
     * @return 登录用户对象
     */
    public LoginUser getLoginUser() {
        // The callers above check both user != null and isLogin before using the result, since
        // only a logged-in user supplies a session.
        return getServiceContext().getCacheManager().getLoginUser();
    }
}
