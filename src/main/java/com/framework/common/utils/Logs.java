package com.framework.common.utils;

/**
 * Logger 的另一个名字
 */
public class Logs extends Logger {
}
