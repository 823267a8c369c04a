/*
 * Completes a login through another login type. On code 0 it parses the session id from the
 * response and builds a LoginUser marked as logged in, using that session plus the nick name and
 * login type given at construction. It tells the listener, then asks UserService to fetch the
 * user's details with the same listener. On failure only the code and message are reported, and no
 * detail fetch starts.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.parser.SessionParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_USER_LOGIN_OTHER;

class OtherLoginCallback implements ResponseCallback {
    final UserService service;
    /**
     * Supplied by the caller rather than read from the response; copied straight into the
     * LoginUser.
     */
    final String nickName;
    final int loginType;
    final ServiceListener listener;

    OtherLoginCallback(UserService service, String nickName, int loginType, ServiceListener listener) {
        this.service = service;
        this.nickName = nickName;
        this.loginType = loginType;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            SessionParser sessionParser = new SessionParser();
            sessionParser.parse(response.getData());
            LoginUser loginUser = new LoginUser();
            loginUser.isLogin = true;
            loginUser.session = sessionParser.sessionId;
            loginUser.nickName = nickName;
            loginUser.loginType = loginType;
            this.service.notifyListenerWithData(this.listener, TYPE_USER_LOGIN_OTHER, null, loginUser);
            // This call comes after the login notification, so the listener hears of the login
            // before any notice that this detail fetch produces.
            this.service.fetchUserDetail(loginUser, listener);
        } else
            this.service.notifyListenerWithResult(this.listener, TYPE_USER_LOGIN_OTHER, response.code, response.message, null);
    }
}
