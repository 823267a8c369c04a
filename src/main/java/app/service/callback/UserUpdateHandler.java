/*
 * Applies a profile edit locally once the server accepts it. The nickname, sex, age and signature
 * captured at construction are copied onto the cached login user, which is then written back with
 * updateUser before the listener gets a data-less success under TYPE_USER_UPDATE. No start notice
 * is sent.
 */
package app.service.callback;

import app.AppManager;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class UserUpdateHandler implements ResponseCallback {

    UserUpdateHandler(UserService service, String nickName, int sex, int age, String signature, ServiceListener listener) {
        this.service = service;
        this.nickName = nickName;
        this.sex = sex;
        this.age = age;
        this.signature = signature;
        this.listener = listener;
    }

    final UserService service;
    final String nickName;
    final int sex;
    final int age;
    final String signature;
    final ServiceListener listener;

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // The edit reaches the local user only on code 0, so a rejected update leaves the
            // cached and stored user as they were.
            LoginUser loginUser = service.getLoginUser();
            loginUser.nickName = nickName;
            loginUser.sex = sex;
            loginUser.age = age;
            loginUser.signature = signature;

            // 明星
            if (loginUser.isStarAccount) {
                // For star accounts realName follows nickName: renaming to "Ann" sets both fields
                // to "Ann"; for other accounts realName keeps its old value.
                loginUser.realName = nickName;
            }

            // Unlike BindMobileHandler, no notifyUserUpdated call follows, so session listeners
            // are not told of this change here.
            AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().updateUser(loginUser);

            // 通知
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_USER_UPDATE, null, null);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_USER_UPDATE, response.code, response.message, null);
        }
    }
 }
