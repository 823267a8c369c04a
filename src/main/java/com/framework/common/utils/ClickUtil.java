package com.framework.common.utils;

/**
 * UrlUtils 的另一个名字（防重复点击和缩略图链接）
 */
public class ClickUtil extends UrlUtils {
}
