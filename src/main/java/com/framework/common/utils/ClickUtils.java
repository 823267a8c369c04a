package com.framework.common.utils;

/**
 * UrlUtils 的另一个名字（防重复点击）
 */
public class ClickUtils extends UrlUtils {
}
