/*
 * Stroke request service that ignores its arguments and reports ResultCode.CODE_FAILURE to the
 * listener.
 */
package com.caltetia.yaya.module.star.activity;

import com.caltetia.yaya.common.bean.Star;

import app.AppManager;
import network.ResultCode;

/**
 * 明星行程请求。The server has no api method for a star's strokes, so each request is answered on
 * the main thread with a failure.
 */
public class StrokeService {

    public void requestStrokes(Star star, boolean isPullDown, long startIndex, int pageSize, final StrokeListener listener) {
        // Posted to the main handler, so the listener always runs later and never inside
        // requestStrokes itself.
        AppManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStrokesFailed(ResultCode.CODE_FAILURE, "no api for this request");
            }
        });
    }
}
