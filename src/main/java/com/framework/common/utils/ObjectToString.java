/*
 * Lists an object's non-static fields, including inherited ones, by reflection. A per-thread depth
 * counter caps nesting when field values are themselves printed through this class. fields writes
 * one object, and toString wraps it with the depth check.
 */
package com.framework.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 用反射把对象的字段列出来：类名{字段=值, ...}，含父类的字段，不含静态字段。
 * 字段里的对象又用本类输出时最多嵌套 MAX_DEPTH 层，更深的只写类名，互相引用的对象也不会无限展开。
 */
public class ObjectToString {

    private static final int MAX_DEPTH = 3;
    /**
     * An int[1] lets the counter change in place without set(). Being per thread, concurrent calls
     * never share a depth.
     */
    private static final ThreadLocal<int[]> depth = new ThreadLocal<int[]>() {
        @Override
        protected int[] initialValue() {
            return new int[1];
        }
    };

    public static String toString(Object obj) {
        if (obj == null) {
            return "null";
        }
        int[] level = depth.get();
        // Example: at depth 3 a nested object prints as "Foo{...}". Only calls that come back
        // through this class are counted.
        if (level[0] >= MAX_DEPTH) {
            return obj.getClass().getSimpleName() + "{...}";
        }
        level[0]++;
        try {
            return fields(obj);
        } finally {
            // finally restores the counter even when fields throws, so the depth does not stay
            // raised.
            level[0]--;
        }
    }

    private static String fields(Object obj) {
        StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append('{');
        boolean first = true;
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Synthetic fields, such as an inner class's reference to its outer instance, are
                // skipped.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    if (!first) {
                        sb.append(", ");
                    }
                    first = false;
                    // A field pointing at the object itself prints "(this)". A null value is
                    // appended as "null".
                    sb.append(field.getName()).append('=').append(value == obj ? "(this)" : value);
                } catch (Exception e) {
                    // 读不到的字段跳过
                }
            }
        }
        return sb.append('}').toString();
    }
}
