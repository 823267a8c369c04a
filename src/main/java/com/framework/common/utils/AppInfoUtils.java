package com.framework.common.utils;

/**
 * AppUtils 的另一个名字
 */
public class AppInfoUtils extends AppUtils {
}
