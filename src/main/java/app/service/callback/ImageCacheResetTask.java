/*
 * A Runnable that clears the login user's headFilePath, hands that user to the session manager's
 * notifyUserUpdated, and then resets the badge flags on CacheManager, in that order. It logs one
 * line before starting.
 */
package app.service.callback;

import app.AppManager;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.logic.manager.CacheManager;

 class ImageCacheResetTask implements Runnable{

    ImageCacheResetTask(UserService service) {
        this.service = service;
    }

    final UserService service;

    @Override
    public void run() {
        Logger.i("uploadImage--","remove cache load new url--");
        LoginUser loginUser = service.getLoginUser();
        loginUser.headFilePath = null;

        AppManager.getInstance().getSessionManager().notifyUserUpdated(loginUser);
        CacheManager.resetBadgeFlags();
    }
 }
