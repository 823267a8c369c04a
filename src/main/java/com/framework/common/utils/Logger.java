package com.framework.common.utils;

import android.util.Log;

/**
 * 日志工具：在 com.prinodor.chat.sdk.log.Logger 之上加格式化的写法。
 * 每个方法的第一个参数是格式串，其后是参数；格式串里没有 % 时，参数接在后面（所以 d(TAG, msg) 打出 "TAG msg"）。
 * 最后一个参数是 Throwable 时附上它的堆栈。只打到 logcat（标签 DEFAULT_TAG，开关 enabled），不写文件。
 */
public class Logger extends com.prinodor.chat.sdk.log.Logger {

    public static boolean DEBUG = false;

    static String message(String format, Object... args) {
        String text = format == null ? "null" : format;
        Throwable t = null;
        int count = args == null ? 0 : args.length;
        if (count > 0 && args[count - 1] instanceof Throwable) {
            t = (Throwable) args[count - 1];
            count--;
        }
        if (count > 0) {
            Object[] values = new Object[count];
            System.arraycopy(args, 0, values, 0, count);
            if (text.indexOf('%') >= 0) {
                try {
                    text = String.format(text, values);
                } catch (Exception e) {
                    text = join(text, values);
                }
            } else {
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
        if (enabled) {
            Log.println(priority, DEFAULT_TAG, message(format, args));
        }
    }

    private static void print(int priority, Throwable t) {
        if (enabled) {
            Log.println(priority, DEFAULT_TAG, Log.getStackTraceString(t));
        }
    }

    public static void v(String format, Object... args) {
        print(Log.VERBOSE, format, args);
    }

    public static void verbose(String format, Object... args) {
        print(Log.VERBOSE, format, args);
    }

    public static void d(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, msg);
    }

    public static void debug(String format, String arg) {
        print(Log.DEBUG, format, arg);
    }

    public static void debug(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public static void trace(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public static void log(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public static void logFormat(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public static void print(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public static void printf(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public static void i(String format, Object... args) {
        print(Log.INFO, format, args);
    }

    public static void info(String msg) {
        print(Log.INFO, msg);
    }

    public static void info(String format, String arg) {
        print(Log.INFO, format, arg);
    }

    public static void info(String format, Object... args) {
        print(Log.INFO, format, args);
    }

    public static void w(String format, Object... args) {
        print(Log.WARN, format, args);
    }

    public static void warn(String msg) {
        print(Log.WARN, msg);
    }

    public static void warn(String format, String arg) {
        print(Log.WARN, format, arg);
    }

    public static void warn(String format, Object... args) {
        print(Log.WARN, format, args);
    }

    public static void e(String format, Object... args) {
        print(Log.ERROR, format, args);
    }

    public static void error(String msg) {
        print(Log.ERROR, msg);
    }

    public static void error(String format, String arg) {
        print(Log.ERROR, format, arg);
    }

    public static void error(String format, Object... args) {
        print(Log.ERROR, format, args);
    }

    public static void f(String format, Object... args) {
        print(Log.ASSERT, format, args);
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void e(Throwable t) {
        print(Log.ERROR, t);
    }

    public static void log(Throwable t) {
        print(Log.ERROR, t);
    }

    public static void info(Throwable t) {
        print(Log.ERROR, t);
    }

    public static void exception(Throwable t) {
        print(Log.ERROR, t);
    }

    public static void logException(Throwable t) {
        print(Log.ERROR, t);
    }
}
