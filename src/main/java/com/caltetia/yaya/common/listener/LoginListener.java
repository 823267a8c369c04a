package com.caltetia.yaya.common.listener;

/**
 * The login/logout listener under the name the community and profile screens use; it is
 * LoginUserListener.
 */
public interface LoginListener extends LoginUserListener {
}
