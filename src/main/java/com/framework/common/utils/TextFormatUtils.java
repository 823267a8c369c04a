package com.framework.common.utils;

/**
 * FileUtils 的另一个名字
 */
public class TextFormatUtils extends FileUtils {
}
