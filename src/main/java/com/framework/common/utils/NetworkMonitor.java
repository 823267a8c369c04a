package com.framework.common.utils;

/**
 * NetworkUtils 的另一个名字
 */
public class NetworkMonitor extends NetworkUtils {
}
