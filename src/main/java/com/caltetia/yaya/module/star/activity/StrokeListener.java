package com.caltetia.yaya.module.star.activity;

import com.caltetia.yaya.common.bean.Dynamic;

import java.util.List;

/**
 * 明星行程请求的回调
 */
public interface StrokeListener {

    void onStrokesLoaded(boolean isPullDown, List<Dynamic> strokes);

    void onStrokesFailed(int code, String message);
}
