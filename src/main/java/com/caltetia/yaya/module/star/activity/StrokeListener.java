/*
 * Callback for a failed stroke request, with a result code and message.
 */
package com.caltetia.yaya.module.star.activity;

/**
 * 明星行程请求的回调
 */
public interface StrokeListener {

    void onStrokesFailed(int code, String message);
}
