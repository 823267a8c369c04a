package com.framework.common.utils;

/**
 * StringUtils2 的另一个名字
 */
public class StringUtil extends StringUtils2 {
}
