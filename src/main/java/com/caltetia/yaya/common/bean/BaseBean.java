/*
 * Base for the JSON-backed beans: three parse overloads with empty bodies for subclasses to
 * override, on top of the data-binding BaseObservable.
 */
package com.caltetia.yaya.common.bean;

import android.databinding.BaseObservable;

import org.json.JSONObject;

/**
 * @name javabean基类
 * @TODO 规范json解析
 */
public class BaseBean extends BaseObservable {
    public void parse(JSONObject jo) {
    }
    
    public void parse(JSONObject jo, int i) {
    }

    public void parse(JSONObject jo, int i, boolean priFavoriteOrHot) {
    }

}
