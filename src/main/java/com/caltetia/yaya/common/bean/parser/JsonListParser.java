/*
 * Turns a JSON array into a list of BaseBean subclasses by creating each element through its
 * no-argument constructor and calling its parse. The array overloads differ only in which parse
 * signature they call: plain, with a module id, or with a module id and top flag. The HttpResponse
 * overload fetches the array by key and delegates to the plain one. Each returns null for a null
 * array or on any exception, and an empty list for an empty array.
 */
package com.caltetia.yaya.common.bean.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.caltetia.yaya.common.bean.BaseBean;

import network.HttpResponse;

public class JsonListParser<T extends BaseBean> {

    public List<T> parseList(Class<T> clz, HttpResponse response, String key) {
        try {
            if (response != null) {
                JSONArray array = response.getJsonArray(key);
                return parseList(clz, array);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
    
    public List<T> parseList(Class<T> clz, JSONArray array) {
        try {
            if (array != null) {

                List<T> list = new ArrayList<>();

                if (array.length() == 0) {
                    return list;
                }

                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws for a non-object element, which drops the whole list
                    // and returns null instead of skipping that element.
                    JSONObject obj = array.getJSONObject(i);
                    T item = newInstance(clz);
                    // If clz cannot be instantiated, every element is skipped, so a three-element
                    // array yields an empty list rather than null.
                    if (item != null) {
                        item.parse(obj);
                        list.add(item);
                    }
                }
                return list;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public List<T> parseList(Class<T> clz, JSONArray array, int moudleId) {
        try {
            if (array != null) {
                List<T> list = new ArrayList<>();
                if (array.length() == 0) {
                    return list;
                }

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    T item = newInstance(clz);
                    if (item != null) {
                        item.parse(obj, moudleId);
                        list.add(item);
                    }
                }
                return list;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public List<T> parseList(Class<T> clz, JSONArray array, int moudleId, boolean isTop) {
        try {
            if (array != null) {
                List<T> list = new ArrayList<>();
                if (array.length() == 0) {
                    return list;
                }

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    T item = newInstance(clz);
                    if (item != null) {
                        item.parse(obj, moudleId, isTop);
                        list.add(item);
                    }
                }
                return list;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }


    /**
     * Its own type parameter shadows the class's T; it returns null when reflection fails, for
     * example with no public no-argument constructor or an abstract class.
     */
    public <T> T newInstance(Class<T> clz) {
        T instance = null;
        try {
            instance = clz.newInstance();
        } catch (Exception e) {
        }
        return instance;
    }
}
