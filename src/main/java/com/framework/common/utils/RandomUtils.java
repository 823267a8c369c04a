/*
 * Returns a random index below size from one shared Random, and 0 when size is zero or negative.
 */
package com.framework.common.utils;

import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /**
     * 0 到 size-1 之间的随机下标
     */
    public static int randomIndex(int size) {
        return size <= 0 ? 0 : random.nextInt(size);
    }
}
