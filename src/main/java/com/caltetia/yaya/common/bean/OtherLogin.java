/*
 * Plain holder of a third-party sign-in result; it has no parse or constructor, so its caller sets
 * the fields directly.
 */
package com.caltetia.yaya.common.bean;

/**
 * 第三方登录结果：the account a QQ, WeChat or Weibo sign-in returns (Weibo identifies by uid, the
 * others by openId).
 */
public class OtherLogin {
    public int type;
    public String uid;
    public String openId;
    public String nickName;
    public String headUrl;
}
