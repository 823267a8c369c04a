/*
 * Applies a user detail reply in one of two modes, chosen by whether a LoginUser was given at
 * construction. In both modes the response data is parsed into a LoginUser that is stored locally
 * and handed to the listener under TYPE_USER_DETAIL. A start notice is sent first, and a nonzero
 * code forwards the server's code and message instead.
 */
package app.service.callback;

import app.AppManager;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class UserDetailHandler implements ResponseCallback {

    UserDetailHandler(UserService service, ServiceListener listener, LoginUser user) {
        this.service = service;
        this.listener = listener;
        this.user = user;
    }

    final UserService service;
    final ServiceListener listener;
    final LoginUser user;

    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_USER_DETAIL, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // 用户信息
            if (user != null) {
                // Login mode: the given user is filled in place, saved with saveUser, set as the
                // cached login user, and the star list is cleared. Only after the listener is told
                // do the login listeners and user tracking run.
                LoginUser userInfo = user;
                userInfo.parse(response.getData());

                AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().saveUser(userInfo);
                AppManager.getInstance().getCacheManager().setLoginUser(userInfo);
                AppManager.getInstance().getCacheManager().setStarList(null);
                service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_USER_DETAIL, null, userInfo);

                // 登入时调用一下sessionmanager监听器
                AppManager.getInstance().getSessionManager().notifyLoginListeners();
                // 刷新用户信息
                AppManager.getInstance().refreshUserTracking();
            } else {
                // Refresh mode: the cached login user is parsed over and written with updateUser.
                // No star list reset, login notice or tracking refresh follows.
                LoginUser loginUser = AppManager.getInstance().getCacheManager().getLoginUser();
                loginUser.parse(response.getData());
                AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().updateUser(loginUser);
                service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_USER_DETAIL, null, loginUser);
            }
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_USER_DETAIL, response.code, response.message, null);
        }
    }
 }
