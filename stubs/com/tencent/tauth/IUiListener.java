// Stand-in for QQ's open SDK com.tencent.tauth (no registry serves it): own code written from its caller,
// the app's LoginManager.
package com.tencent.tauth;

/**
 * Stand-in for the receiver of QQ's answer to a login (see Tencent).
 */
public interface IUiListener {
    /** The signed-in user: {"openid":..., "nickname":..., "figureurl":...}. */
    void onComplete(Object response);

    /**
     * This stub passes a text here, while QQ's SDK passes a UiError.
     */
    void onError(String message);

    void onCancel();
}
