package com.framework.common.utils;

/**
 * SoftInputUtils 的另一个名字
 */
public class KeyboardUtils extends SoftInputUtils {
}
