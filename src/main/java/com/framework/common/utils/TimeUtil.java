package com.framework.common.utils;

/**
 * DateUtils 的另一个名字
 */
public class TimeUtil extends DateUtils {
}
