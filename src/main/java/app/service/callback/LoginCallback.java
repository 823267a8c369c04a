/*
 * Handles the server reply to the password login sent by UserService.login. onStart tells the
 * listener the login has begun. On a zero response code, the parsed session becomes a logged-in
 * LoginUser, which is reported and then used to request the member detail. Any other code passes
 * the server's code and message to the listener with no data.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.parser.SessionParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;
import network.HttpResponse;
import network.ResponseCallback;

class LoginCallback implements ResponseCallback{
	final UserService service;
    final ServiceListener listener;
    final String mobile;
    
    LoginCallback(UserService service, ServiceListener listener, String mobile){
    	this.service = service;
    	this.listener = listener;
    	this.mobile = mobile;
    }
	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
            SessionParser parser = new SessionParser();
            parser.parse(response.getData());

            LoginUser user = new LoginUser();
            user.isLogin = true;
            user.session = parser.sessionId;
            user.mobile = mobile;
            user.loginType = 0;
            service.notifyListenerWithData(listener, ActionTypes.TYPE_USRE_LOGIN, null, user);
            // isLogin is already true here, so fetchUserDetail attaches this user's session to the
            // detail request.
            service.fetchUserDetail(user, listener);
        }  else {
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_USRE_LOGIN, response.code, response.message, null);
        }
	}
	@Override
	public void onStart() {
		service.notifyListener(listener, ActionTypes.TYPE_USRE_LOGIN, null);
	}
	
}
