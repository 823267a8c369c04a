/*
 * Handles the server reply to a mobile-binding request, and the listener is told when the call
 * starts. On a zero response code, the cached login user gets the new number, but only if that
 * user exists and has a nonzero loginType. That user is then saved to the local database and
 * passed to the session manager's notifyUserUpdated, all before the listener hears success. Any
 * other code goes to the listener with the server's code and message.
 */
package app.service.callback;

import app.AppManager;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class BindMobileHandler implements ResponseCallback{

    BindMobileHandler(UserService service, ServiceListener listener, String mobile) {
        this.service = service;
        this.listener = listener;
        this.mobile = mobile;
    }

    final UserService service;
    final ServiceListener listener;
    final String mobile;

    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_BIND_MOBILE, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            LoginUser loginUser = service.getLoginUser();
            if (null != loginUser && loginUser.loginType != 0) {
                loginUser.mobile = mobile;
                AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().saveUser(loginUser);
                AppManager.getInstance().getSessionManager().notifyUserUpdated(loginUser);
            }
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_BIND_MOBILE, null, null);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_BIND_MOBILE, response.code, response.message, null);
        }
    }
 }
