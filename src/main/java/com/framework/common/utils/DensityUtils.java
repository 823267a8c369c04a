package com.framework.common.utils;

/**
 * DisplayUtils 的另一个名字
 */
public class DensityUtils extends DisplayUtils {
}
