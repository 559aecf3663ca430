/*
 * Forwards log messages to the SDK logger and to a shared FileHelper status, but only while
 * CardAppInitializer reports debug enabled. Each public method checks that flag first and then
 * null-checks its inputs. It writes locally, which produces no output, then passes the message to
 * sendToSdk, then sets the remote status if initRemoteLogger has stored a FileHelper. The
 * two-argument logError also requires a context, captured at construction. The key argument is
 * never passed on.
 */
package com.beltera.mcs;

import android.content.Context;
import android.util.Log;

import com.beltera.mcs.logger.LogLevel;
import com.beltera.mcs.logger.MCSLogger$ParseException;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.utils.OnDotAppUtils;

public class AppLogger {
	private Context context;
	/**
	 * Static, so one FileHelper is shared by every AppLogger; it stays null until initRemoteLogger
	 * succeeds.
	 */
	private static FileHelper remoteLogger;

	private void writeLog(String tag, String message, Throwable ex) {
		// No local output
	}

	private void writeDebugLog(String tag, String message, Throwable ex) {
		// No local output
	}

	/**
	 * In DEBUG mode the tag is the class plus the caller's method and line. The fixed stack index
	 * 4 assumes a fixed call depth from the public logging method, so adding another wrapper layer
	 * shifts which frame is reported.
	 */
	private String callerTag() {
		String tag;
		if (LogLevelHolder.getLogLevel() == LogLevel.DEBUG) {
			StringBuilder builder = new StringBuilder(20);
			builder.append(getClass());
			// Looking up the caller through the stack trace can be slow
			StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
			if (caller != null) {
				builder.append('.').append(caller.getMethodName());
				builder.append(':').append(caller.getLineNumber());
			}
			tag = builder.toString();
		} else {
			tag = StringDecoder2.decodeString(527, "");
		}
		return tag;
	}

	/**
	 * The message reaches the SDK logger only when logging is enabled and a logger exists; parse
	 * failures are dropped silently.
	 */
	private void sendToSdk(String message) {
		try {
			if (OnDotAppUtils.isLoggingEnabled()) {
				if (CardAppSDK.getLogger() != null)
					CardAppSDK.getLogger().log(message);
			}
		} catch (MCSLogger$ParseException e) {
		}
	}

	public void logError(String key, String message) {
			if (CardAppInitializer.isDebugEnabled()) {
			try {
				if (context != null) {
					if (message != null) {
						// Each pass handles the first 3999 characters and recurses on the rest.
						// For example, a 9000-character message gives chunks of 3999, 3999 and
						// 1002 characters.
						if (message.length() > 4000) { // Very long messages are logged in chunks
							writeLog(callerTag(), message.substring(0, 3999), null);
							sendToSdk(message);
							if (remoteLogger != null)
								remoteLogger.setStatus(message.substring(0,3999));
							logError(key, message.substring(3999, message.length())); // Recursively log the remainder
						} else {
							writeLog(callerTag(), message, null);
							sendToSdk(message);
							if (remoteLogger != null)
								remoteLogger.setStatus(message);
						}
					}
				}
			} catch (OutOfMemoryError e) {
				// An OutOfMemoryError while chunking is reported through Android's Log instead of
				// the normal path.
				Log.d(StringDecoder.decodeString("", Integer.parseInt("0")!=0?1:6), e.toString());
			}
		}
	}
	public void logDebug(String key, String message) {
			if (CardAppInitializer.isDebugEnabled()) {
			if (message != null) {
				writeDebugLog(callerTag(), message, null);
				sendToSdk(message);
				if (remoteLogger != null)
					remoteLogger.setStatus(message);
			}
		}
	}
	public void logErrorWithThrowable(String key, String message, Throwable throwable) {
			if (CardAppInitializer.isDebugEnabled()) {
			// Unlike the other methods, this one does not null-check message.
			if (context != null) {
				writeLog(callerTag(), message, throwable);
				sendToSdk(message);
				if (remoteLogger != null)
					remoteLogger.setStatus(message);
			}
		}
	}
	public void logDebugWithThrowable(String key, String message, Throwable throwable) {
					if (CardAppInitializer.isDebugEnabled()) {
			if (message != null) {
				writeDebugLog(callerTag(), message, throwable);
				sendToSdk(message);
				if (remoteLogger != null)
					remoteLogger.setStatus(message);
			}
		}
	}

	public void logError(String key, String message, Throwable throwable) {
		logErrorWithThrowable(key, message, throwable);
	}

	public void log(String key, String message) {
		logDebug(key, message);
	}

	/**
	 * Must be called before status updates can reach the FileHelper; on failure the previous value
	 * is kept.
	 */
	public static void initRemoteLogger(Context context){
			try {
				remoteLogger= FileHelper.getInstance(context);
			} catch (MCSLogger$ParseException e) {
			}
	}
	/**
	 * context stays null when no application instance exists, which silences both error methods
	 * that check it.
	 */
	public AppLogger(){
		if(MCSApplicationInstance.getInstance()!=null)
		context = MCSApplicationInstance.getInstance().getApplicationContext();
	}

}
