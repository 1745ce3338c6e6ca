/*
 * Sends messages to Android logcat under one fixed tag, and each level method prints only when the
 * static threshold is at least that level. The threshold starts at verbose, so everything prints.
 * Some error variants do more: one keeps timestamped entries in the shared static logInfos list,
 * one appends to a text file when asked, and the toast helpers log the text and then hand a short
 * toast to UIUtils.runOnUIThread. The tag-taking error variant ignores the threshold and is gated
 * only by its own boolean flag.
 */
package com.syraria.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.syraria.global.FileSavePathUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志管理，输出到控制台和文件
 *
 */
public class LogUtils {

	/**
	 * 日志默认有6个级别，这里控制Log的显示等级
	 */
	public static final int LEVEL_NONE = 0; // 不输出
	public static final int LEVEL_ERROR = 1; // error
	public static final int LEVEL_WARN= 2; // error, warn
	public static final int LEVEL_INFO = 3; // error, warn, info
	public static final int LEVEL_DEBUG = 4; // error, warn, info, debug
	public static final int LEVEL_VERBOSE = 5;  // 所有都输出

	private static String mTag = "LogUtils";
	/**
	 * This is the threshold every level method compares against. With LEVEL_NONE (0) nothing
	 * prints; with LEVEL_WARN (2) only w and e print.
	 */
	private static int mDebuggable = LEVEL_VERBOSE;

	public static List<LogInfo> logInfos = new ArrayList<LogInfo>();

	/**
	 *
	 * log输出方法
	 */

	public static void v(String msg) {
		if (mDebuggable >= LEVEL_VERBOSE) {
			Log.v(mTag, msg);
		}
	}
	public static void d(String msg) {
		if (mDebuggable >= LEVEL_DEBUG) {
			Log.d(mTag, msg);
		}
	}
	public static void i(String msg) {
		if (mDebuggable >= LEVEL_INFO) {
			Log.i(mTag, msg);
		}
	}
	public static void w(String msg) {
		if (mDebuggable >= LEVEL_WARN) {
			Log.w(mTag, msg);
		}
	}
	public static void w(Throwable tr) {
		if (mDebuggable >= LEVEL_WARN) {
			Log.w(mTag, "", tr);
		}
	}
	public static void w(String msg, Throwable tr) {
		// A null msg suppresses the whole call, so the throwable is not logged either.
		if (mDebuggable >= LEVEL_WARN && null != msg) {
			Log.w(mTag, msg, tr);
		}
	}


	public static void e(String msg) {
		if (mDebuggable >= LEVEL_ERROR) {
			Log.e(mTag, msg);
			if(!TextUtils.isEmpty(msg)){
			}
		}
	}

	public static void e(String msg, int i) {
		if (mDebuggable >= LEVEL_ERROR) {
			Log.e(mTag, msg);
			// The entry stores the time with a trailing colon and the message followed by a blank
			// line.
			LogInfo log = new LogInfo();
			log.logTime = TimeUtils.getCurrentTime( TimeUtils.YMDHFM ) + ":";
			log.logContent = msg + "\n\n";
			// 只保留最近的日志
			if (logInfos.size() > 60) {
				// The size check runs before the add, so the list peaks at 61 entries. Starting at
				// 60, the add makes 61; on the next call 61 > 60, index 0 is dropped to give 60,
				// and the add restores 61.
				logInfos.remove(0);
			}
			logInfos.add(log);
			if(!TextUtils.isEmpty(msg)){
			}
		}
	}

	public static void e(String msg, boolean isShowLog) {
		if (mDebuggable >= LEVEL_ERROR) {
			Log.e(mTag, msg);
			if(!TextUtils.isEmpty(msg) && isShowLog){
				// The file is written only for a non-empty message with isShowLog true. The true
				// flag makes each call append a dated separator line and the message.
				String FilePath = FileSavePathUitl.getExceptionMyLogFolderPath()+"mylog.txt";
				FileUtils2.writeFile(FilePath, TimeUtils.getThisDate()+"---------------------------\n--->>>"+msg+"\n", true);
			}
		}
	}

	/**
	 * This flag gates only e(tag, msg), independent of mDebuggable.
	 */
	static boolean isShowLog = true;
	public static void e(String tag, String msg) {
		if (isShowLog) {
			Log.e(tag, msg);
		}
	}

	public static void e(Throwable tr) {
		if (mDebuggable >= LEVEL_ERROR) {
			Log.e(mTag, "", tr);
		}
	}
	public static void e(String msg, Throwable tr) {
		if (mDebuggable >= LEVEL_ERROR && null != msg) {
			Log.e(mTag, msg, tr);
		}
	}


	/**
	 *
	 * @describe 在页面上吐司错误信息，并且打印在控制台上
	 */
	public static void LogToastErroInfo(final String info,final Context context,boolean isShowToast,boolean isShow) {
		e(info);
		// The log line is written on the calling thread. isShowToast is checked only inside the
		// runnable passed to UIUtils.runOnUIThread.
		UIUtils.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if(isShowToast){
					Toast.makeText(context,info,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 *
	 * @describe 在页面上吐司错误信息，并且打印在控制台上
	 */
	public static void LogToastErroInfo(final String info,final Context context,boolean isShowToast) {
		e(info);
		UIUtils.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				if(isShowToast){
					Toast.makeText(context,info,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Holds one entry for logInfos, filled by e(msg, int).
	 */
	static class LogInfo {
		public String logTime;
		public String logContent;
	}

}
