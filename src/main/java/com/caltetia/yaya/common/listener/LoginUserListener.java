/*
 * Callback pair that receives the LoginUser on login and on logout.
 */
package com.caltetia.yaya.common.listener;

import com.caltetia.yaya.common.bean.LoginUser;

/**
 * 登录用户监听器
 */
public interface LoginUserListener {
    public void onLogin(LoginUser user);
    public void onLogout(LoginUser user);
}
