// Stand-in for the app's backend (no such server can be had): account, login and profile methods.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

/**
 * Accounts (UserService): captcha, register, login, open login, password, profile, feedback and the
 * app's page addresses. No message service can be had here: a captcha is printed on the console
 * and kept for {@link Backend#captchaOf(int, String)}.
 */
class UserApis {
    /** Captcha types that the app sends: register, reset password, bind phone. */
    static final int CAPTCHA_REGISTER = 2;
    static final int CAPTCHA_RESET = 3;
    static final int CAPTCHA_BIND = 4;

    private static final Random random = new Random();

    static void register(Backend b) {
        final Store s = b.store;

        b.api("jz.common.mobile.captcha", c -> {
            String mobile = needMobile(c);
            int type = c.num("type", CAPTCHA_REGISTER);
            boolean known = s.userByMobile(mobile) != null;
            if ((type == CAPTCHA_REGISTER || type == CAPTCHA_BIND) && known) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, "该手机号已注册");
            }
            if (type == CAPTCHA_RESET && !known) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, "该手机号未注册");
            }
            String captcha = String.format("%06d", random.nextInt(1000000));
            s.captchas.put(type + ":" + mobile, captcha);
            System.out.println("backend: captcha for " + mobile + " is " + captcha);
            return null;
        });
        b.api("jz.common.user.register", c -> {
            String mobile = needMobile(c);
            String password = needPassword(c, "password");
            checkCaptcha(c, CAPTCHA_REGISTER, mobile);
            if (s.userByMobile(mobile) != null) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, "该手机号已注册");
            }
            long id = s.nextId();
            s.list("users").add(Store.put(new JSONObject(), "id", id, "mobile", mobile, "password", password,
                    "nickName", "牙牙" + mobile.substring(mobile.length() - 4), "portrait", "", "sex", 0, "age", 0,
                    "signature", "", "userType", 0, "integral", s.app.optInt("registerPoints", 0),
                    "focusStarIds", new JSONArray()));
            return null;
        });
        b.api("jz.common.user.login", c -> {
            JSONObject user = c.str("mobile").isEmpty() ? null : s.userByMobile(c.str("mobile"));
            if (user == null || c.str("password").isEmpty() || !user.optString("password").equals(c.str("password"))) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, "手机号或密码错误");
            }
            return s.openSession(user);
        });
        b.api("jz.common.open.login", c -> {
            String openId = c.need("openId");
            int type = c.num("type", 0);
            JSONObject user = null;
            for (JSONObject known : s.list("users")) {
                if (openId.equals(known.optString("openId")) && known.optInt("openType") == type) {
                    user = known;
                }
            }
            if (user == null) {
                user = Store.put(new JSONObject(), "id", s.nextId(), "openId", openId, "openType", type, "mobile", "",
                        "nickName", c.str("nickName"), "portrait", c.str("portrait"), "sex", 0, "age", 0,
                        "signature", "", "userType", 0, "integral", 0, "focusStarIds", new JSONArray());
                s.list("users").add(user);
            }
            return s.openSession(user);
        });
        b.api("jz.common.password.reset", c -> {
            String mobile = needMobile(c);
            String password = needPassword(c, "password");
            checkCaptcha(c, CAPTCHA_RESET, mobile);
            JSONObject user = s.userByMobile(mobile);
            if (user == null) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, "该手机号未注册");
            }
            Store.put(user, "password", password);
            return null;
        });
        b.api("jz.common.password.update", c -> {
            JSONObject user = c.needUser();
            if (!user.optString("password").equals(c.str("oldPassword"))) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, "原密码错误");
            }
            Store.put(user, "password", needPassword(c, "newPassword"));
            return null;
        });
        b.api("jz.common.bind.mobile", c -> {
            JSONObject user = c.needUser();
            String mobile = needMobile(c);
            checkCaptcha(c, CAPTCHA_BIND, mobile);
            JSONObject other = s.userByMobile(mobile);
            if (other != null && other != user) {
                throw new Backend.ApiError(Backend.CODE_FAILURE, "该手机号已绑定其他账号");
            }
            Store.put(user, "mobile", mobile, "password", needPassword(c, "password"));
            return null;
        });

        b.api("jz.yaya.member.detail", c -> s.userView(c.needUser()));
        b.api("jz.yaya.member.update", c -> {
            JSONObject user = c.needUser();
            String nickName = c.str("nickName");
            if (nickName.isEmpty() || "null".equals(nickName)) {
                throw new Backend.ApiError(Backend.CODE_BAD_PARAM, "昵称不能为空");
            }
            Store.put(user, "nickName", nickName, "sex", c.num("sex", user.optInt("sex")),
                    "age", c.num("age", user.optInt("age")), "signature", "null".equals(c.str("signature")) ? "" : c.str("signature"));
            if (!c.str("portrait").isEmpty() && !"null".equals(c.str("portrait"))) {
                Store.put(user, "portrait", c.str("portrait"));
            }
            if (user.optInt("userType") == 1) {
                Store.put(user, "realName", nickName);
            }
            return s.userView(user);
        });
        b.api("jz.yaya.member.headimage", c -> {
            Store.put(c.needUser(), "portrait", c.need("portrait"));
            return Apis.success("头像已更新");
        });

        b.api("jz.common.userfeedback.report", c -> {
            s.list("feedback").add(Store.put(new JSONObject(), "id", s.nextId(), "userId", c.userId(),
                    "feedbackType", c.num("feedbackType", 0), "content", c.need("content"), "mobile", c.str("mobile"),
                    "createTime", Store.now()));
            return Apis.success("感谢您的反馈");
        });

        // The app's page addresses (U31, U34, U39)
        b.api("jz.yaya.about.url", c -> Store.put(new JSONObject(), "url", s.app.optString("aboutUrl")));
        b.api("jz.yaya.soft.share", c -> s.app.optJSONObject("softShare") == null ? new JSONObject()
                : Store.copy(s.app.optJSONObject("softShare")));
        b.api("jz.yaya.h5.praise.mywin2", c -> {
            // Opening the awards page shows every prize, so none is new after it.
            for (JSONObject prize : s.where("prizes", "userId", c.needUser().optLong("id"))) {
                Store.put(prize, "isRead", 1);
            }
            return Store.put(new JSONObject(), "pageUrl", s.app.optString("myAwardUrl") + "?userId=" + c.userId());
        });
        b.api("jz.yaya.h5.interact.mylist", c -> {
            c.needUser();
            return Store.put(new JSONObject(), "pageUrl", s.app.optString("myInteractUrl") + "?userId=" + c.userId());
        });
    }

    private static String needMobile(Call c) throws Backend.ApiError {
        String mobile = c.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.ApiError(Backend.CODE_BAD_PARAM, "请输入正确的手机号");
        }
        return mobile;
    }

    private static String needPassword(Call c, String key) throws Backend.ApiError {
        String password = c.str(key);
        if (password.length() < 6 || "null".equals(password)) {
            throw new Backend.ApiError(Backend.CODE_BAD_PARAM, "密码至少6位");
        }
        return password;
    }

    /** The captcha sent for this mobile and type; it is used up once it matches. */
    private static void checkCaptcha(Call c, int type, String mobile) throws Backend.ApiError {
        String key = type + ":" + mobile;
        String sent = c.store.captchas.get(key);
        if (sent == null || !sent.equals(c.str("captcha"))) {
            throw new Backend.ApiError(Backend.CODE_FAILURE, "验证码错误");
        }
        c.store.captchas.remove(key);
    }
}
