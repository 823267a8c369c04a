/*
 * Static logging facade that sends each message to Android logcat and, depending on a numeric
 * level, also appends it to a timestamped file. Each public level method checks enabled, uses the
 * given tag or DEFAULT_TAG, and builds its text through buildMessage, which prefixes the caller's
 * class, method, file and line. The first buildMessage call picks a file path through configure if
 * none is set yet. File output goes through FileUtil.write.
 */
package com.prinodor.chat.sdk.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * App Logging Facade Logger Utility Class that can write the information to the
 * specified file path.
 */
public class Logger {


	/**
	 * Used when a caller gives a null or empty tag; setTag replaces it.
	 */
	public static String DEFAULT_TAG = "MOONLIGHT";

	protected static boolean enabled = true;

	protected static String logDir = "/mnt/sdcard/moonlight/android/log";
	protected static String fileNamePrefix = "moonlight";
	protected static String fileExtension = "log";

	protected static String logFilePath = "";

	/**
	 * Controls file output only: 0 or any unknown value writes nothing, 1 writes only WARN, 2 only
	 * ERROR, 3 every level.
	 */
	protected static int logLevel = 0;


	public static void debug(String tag, String msg) {
		if (enabled) {

			if (tag != null && tag != "") {
				android.util.Log.d(tag, buildMessage(LogLevel.DEBUG, tag,
						msg, null));
			} else {
				// Falls back to the tag-less overload, which logs under DEFAULT_TAG.
				debug(msg);
			}
		}
	}


	public static void debug(String msg) {
		if (enabled) {
			android.util.Log.d(DEFAULT_TAG, buildMessage(LogLevel.DEBUG,
					DEFAULT_TAG, msg, null));
		}
	}


	protected static String buildMessage(LogLevel level, String tag, String msg,
			Throwable t) {

		// Lazily builds a path from the current settings, e.g. with defaults
		// /mnt/sdcard/moonlight/android/log/moonlight-<timestamp>.log.
		if(TextUtils.isEmpty(logFilePath)){
			configure(logDir, fileNamePrefix, fileExtension);
		}
		
		// Frame 0 is buildMessage and frame 1 the public level method, so frame 2 is that method's
		// caller; when a tagged overload falls back to the tag-less one, frame 2 is the tagged
		// overload inside Logger.
		StackTraceElement st = new Throwable().fillInStackTrace()
				.getStackTrace()[2];

		boolean isWrite = false;

		// Example: with logLevel 1 an ERROR message is shown in logcat but not written to the
		// file.
		switch (logLevel) {
		case 3:
			isWrite = true;
			break;
		case 2:
			if (level == LogLevel.ERROR) {
				isWrite = true;
			}
			break;
		case 1:
			if (level == LogLevel.WARN) {
				isWrite = true;
			}
			break;
		case 0:
		default:
			isWrite = false;
			break;
		}

		StringBuffer sb = new StringBuffer();
		sb.append(st.getClassName());
		sb.append(".");
		sb.append(st.getMethodName());
		sb.append("( ");
		sb.append(st.getFileName());
		sb.append(": ");
		sb.append(st.getLineNumber());
		sb.append(")");
		sb.append(" ");
		sb.append(System.getProperty("line.separator"));
		sb.append(msg);

		// Callers in this class pass null, so a stack trace is appended only when a subclass
		// supplies a Throwable.
		if (t != null) {
			sb.append(System.getProperty("line.separator"));
			sb.append(Log.getStackTraceString(t));

		}

		// The file line also carries level and tag, which logcat already shows on its own.
		if(isWrite){
			StringBuffer sb2 = new StringBuffer();
			sb2.append(level.name());
			sb2.append("    ");
			sb2.append(tag);
			sb2.append("    ");
			sb2.append(sb);
			FileUtil.write(logFilePath, sb2.toString());
		}

		return sb.toString();
	}


	public static void error(String tag, String msg) {

		if (enabled) {
			if (tag != null && tag != "") {
				android.util.Log.e(tag, buildMessage(LogLevel.ERROR, tag, msg,
						null));
			} else {
				error(msg);
			}
		}
	}


	public static void error(String msg) {
		if (enabled) {
			android.util.Log.e(DEFAULT_TAG, buildMessage(LogLevel.ERROR,
					DEFAULT_TAG, msg, null));

		}

	}


	/**
	 * Only the parent directories are created here; the file itself is created when first written.
	 */
	public static void setFilePath(String logFilePath) {
		Logger.logFilePath = logFilePath;
		ensureParentDir(logFilePath);
	}


	private static void ensureParentDir(String logFilePath){
		
		if(TextUtils.isEmpty(logFilePath)){
			android.util.Log.e("Error", "The path is not valid.");
			return; 
		}
		
		File file = new File(logFilePath);
		
		if ((!file.getParentFile().exists())) {
			if (!file.getParentFile().mkdirs()) {
				android.util.Log.e("Error", "The Log Dir can not be created!");
			}else{
				android.util.Log.i("Success", "The Log Dir was successfully created! -" + file.getParent());
			}
		} 
	}


	public static void setLevel(int logLevel) {
		Logger.logLevel = logLevel;
	}


	public static void setTag(String tag) {
		Logger.DEFAULT_TAG = tag;
	}


	public static void info(String tag, String msg) {
		if (enabled) {
			if (tag != null && tag != "") {
				android.util.Log.i(tag, buildMessage(LogLevel.INFO, tag, msg,
						null));
			} else {
				info(msg);
			}
		}
	}


	public static void info(String msg) {
		if (enabled) {
			android.util.Log.i(DEFAULT_TAG, buildMessage(LogLevel.INFO,
					DEFAULT_TAG, msg, null));
		}
	}


	/**
	 * When false, messages reach neither logcat nor the file.
	 */
	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}


	/**
	 * Empty arguments keep the previous values. The timestamp has one-second resolution, so two
	 * calls within the same second produce the same path.
	 */
	public static void configure(String logDir, String fileNamePrefix,
			String fileExtension) {
		
		if(!TextUtils.isEmpty(logDir)){
			Logger.logDir = logDir;
		}
		
		if(!TextUtils.isEmpty(fileNamePrefix)){
			Logger.fileNamePrefix = fileNamePrefix;
		}
		
		if(!TextUtils.isEmpty(fileExtension)){
			Logger.fileExtension = fileExtension;
		}

		Date d = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String time = sf.format(d);
		
		StringBuffer sb = new StringBuffer();
		sb.append(Logger.logDir);
		
		//We should ensure that the logDir is end with '/'
		if(!Logger.logDir.endsWith("/")){
			sb.append("/");
		}
		
		sb.append(Logger.fileNamePrefix).append("-").append(time).append(".")
		.append(Logger.fileExtension);
		
		String logFilePath = sb.toString();
		
		setFilePath(logFilePath);
	}



	public static void warn(String tag, String msg) {
		if (enabled) {
			if (tag != null && tag != "") {
				android.util.Log.w(tag, buildMessage(LogLevel.WARN,
						tag, msg, null));

			} else {
				warn(msg);
			}
		}
	}


	public static void warn(String msg) {
		if (enabled) {
			android.util.Log.w(DEFAULT_TAG, buildMessage(LogLevel.WARN,
					DEFAULT_TAG, msg, null));
		}
	}


}
