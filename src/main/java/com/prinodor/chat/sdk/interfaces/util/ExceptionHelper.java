/*
 * Turns a throwable's full stack trace into one String for logging.
 */
package com.prinodor.chat.sdk.interfaces.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常的完整堆栈文字，供日志使用
 */
public class ExceptionHelper {

	public static String getErrorInfo(Throwable e) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		e.printStackTrace(printWriter);
		// Closing flushes the PrintWriter, so the StringWriter holds the whole trace before it is
		// read.
		printWriter.close();
		return writer.toString();
	}
}
