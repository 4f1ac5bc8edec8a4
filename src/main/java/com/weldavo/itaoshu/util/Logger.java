/*
 * Instance logger that sends messages to Android's log under the tag Itaoshu, prefixed with the
 * caller's thread id, file and line, and filtered by the shared logLevel. When the static
 * fileLogging flag is on, the constructor opens logStream and each call also appends a timestamped
 * line to it.
 */
package com.weldavo.itaoshu.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {
	/**
	 * Compared with Android's levels (VERBOSE 2, DEBUG 3, INFO 4, ERROR 6); at VERBOSE every
	 * method logs.
	 */
	public static int logLevel = android.util.Log.VERBOSE;
	private String logTag = "Itaoshu";
	public static boolean fileLogging = false;
	public static String logPath = "/sdcard/ear.log";
	/**
	 * Shared by all instances; each Logger built with fileLogging on deletes and recreates the
	 * file and replaces this stream.
	 */
	public static FileOutputStream logStream = null;

	public Logger() {
		if (fileLogging) {
			File file = new File(logPath);
			// 如果存在,删除以前的文件
			if (file.exists()) {
				file.delete();
			}
			try {
				file.createNewFile();
				logStream = new FileOutputStream(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Walks the current stack and returns the first frame that is not native, not in Thread
	 * (getStackTrace itself) and not in Logger. It is formatted like "[ 1: Foo.java:42 ]", or null
	 * when no such frame exists.
	 */
	private String callerLocation() {
		String location = null;
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		if (elements == null) {
			return location;
		}
		// 遍历函数调用栈直到逻辑所在的函数
		for (StackTraceElement elt : elements) {
			if (elt.isNativeMethod() || // 过滤本地函数
					elt.getClassName().equals(Thread.class.getName()) || // 去除Thread中的方法
					elt.getClassName().equals(getClass().getName())) { // 去除Logger中的方法
				continue;
			} else { // 找到正确的函数
				location = "[ " + Thread.currentThread().getId() + ": "
						+ elt.getFileName() + ":" + elt.getLineNumber() + " ]";
				break;
			}
		}
		return location;
	}

	/**
	 * Needs logStream opened by a constructor run with fileLogging on. Each line is flushed at
	 * once so it reaches the file straight away.
	 */
	private static void writeToFile(String level, String TAG, String msg) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   hh:mm:ss");
		Date date = new Date();
		String time = sdf.format(date);
		// 把上面的输出结果连成一个字符串
		String dateString = time + "  " + level + "--" + TAG + ":" + msg;
		try {
			logStream.write(dateString.toString().getBytes());
			logStream.write("\r\n".getBytes());
			logStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With logLevel at INFO (4), this method and error log, but debug (3) does not.
	 */
	public final void info(Object message) {
		if (logLevel <= android.util.Log.INFO) {
			String location = callerLocation();
			String msg = location == null ? message.toString() : location
					+ " - " + message;
			android.util.Log.i(logTag, msg);
			// 如果采用文件日志，记录日志
			if (fileLogging) {
				writeToFile("Info", logTag, location + " - " + message);
			}
		}
	}

	public final void error(Object message) {
		if (logLevel <= android.util.Log.ERROR) {
			String location = callerLocation();
			String msg = location == null ? message.toString() : location
					+ " - " + message;
			android.util.Log.e(logTag, msg);
			// 如果采用文件日志，记录日志
			if (fileLogging) {
				writeToFile("Error", logTag, msg);
			}
		}
	}

	public final void debug(Object message) {
		if (logLevel <= android.util.Log.DEBUG) {
			String location = callerLocation();
			String msg = location == null ? message.toString() : location
					+ " - " + message;
			android.util.Log.d(logTag, msg);
			// 如果采用文件日志，记录日志
			if (fileLogging) {
				writeToFile("Debug", logTag, msg);
			}
		}
	}
}
