/*
 * Every level method passes its priority to print, which builds the text with message and writes
 * to logcat only when DEBUG is set. message separates a trailing Throwable, then formats or joins
 * the remaining arguments.
 */
package com.framework.common.utils;

import android.util.Log;

/**
 * 日志工具：每级一个方法（v、d、i、warn、e、f）。
 * 每个方法的第一个参数是格式串，其后是参数；格式串里没有 % 时，参数接在后面（所以 d(TAG, msg) 打出 "TAG msg"）。
 * 最后一个参数是 Throwable 时附上它的堆栈。只在 DEBUG 为 true 时打到 logcat（标签 TAG），不写文件。
 */
public class Logger {

    /**
     * Public and mutable; while false nothing is printed and message is never called.
     */
    public static boolean DEBUG = false;

    private static final String TAG = "YaYa";

    static String message(String format, Object... args) {
        String text = format == null ? "null" : format;
        Throwable t = null;
        int count = args == null ? 0 : args.length;
        // Example: d("load %s", url, e) formats "load <url>" from url alone and appends the stack
        // trace of e.
        if (count > 0 && args[count - 1] instanceof Throwable) {
            t = (Throwable) args[count - 1];
            count--;
        }
        if (count > 0) {
            Object[] values = new Object[count];
            System.arraycopy(args, 0, values, 0, count);
            // Example: "page %d" with the argument "x" throws during format, so the catch falls
            // back to joining and gives "page %d x".
            if (text.indexOf('%') >= 0) {
                try {
                    text = String.format(text, values);
                } catch (Exception e) {
                    text = join(text, values);
                }
            } else {
                // Example: d(TAG, msg) has no % in TAG, so the result is "TAG msg".
                text = join(text, values);
            }
        }
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        return text;
    }

    private static String join(String text, Object[] values) {
        StringBuilder sb = new StringBuilder(text);
        for (Object value : values) {
            sb.append(' ').append(value);
        }
        return sb.toString();
    }

    private static void print(int priority, String format, Object... args) {
        if (DEBUG) {
            // message runs only when DEBUG is true, but the varargs array is still built at every
            // call site.
            Log.println(priority, TAG, message(format, args));
        }
    }

    public static void v(String format, Object... args) {
        print(Log.VERBOSE, format, args);
    }

    public static void d(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public static void i(String format, Object... args) {
        print(Log.INFO, format, args);
    }

    public static void warn(String format, Object... args) {
        print(Log.WARN, format, args);
    }

    public static void e(String format, Object... args) {
        print(Log.ERROR, format, args);
    }

    public static void f(String format, Object... args) {
        print(Log.ASSERT, format, args);
    }
}
