package com.caltetia.yaya.common.listener;

import com.caltetia.yaya.common.bean.User;

/**
 * 客户端用户数据更新
 */
public interface UserListener {

    /**
     * 客户端用户数据更新回调
     * @param user
     */
    public void onUserUpdated(User user);

}
