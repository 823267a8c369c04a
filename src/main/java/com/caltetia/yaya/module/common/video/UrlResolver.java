/*
 * Callers share one instance; resolve turns a path into a URI string, and the headers map is
 * neither read nor changed.
 */
package com.caltetia.yaya.module.common.video;

import java.util.Map;

/**
 * 把播放地址整理成播放器可用的 URI：本地绝对路径加上 file:// 前缀，其他地址原样返回。
 * headers 供需要请求头的地址填写，这里不添加任何请求头。
 */
public class UrlResolver {

    private static final UrlResolver INSTANCE = new UrlResolver();

    public static UrlResolver getInstance() {
        return INSTANCE;
    }

    public String resolve(String path, Map<String, String> headers) {
        if (path != null && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }
}
