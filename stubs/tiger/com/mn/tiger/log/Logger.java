/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.log;

import android.util.Log;

/** Wraps android.util.Log; after setGlobalLogLevel(LOG_LEVEL_ERROR) only errors are written. */
public class Logger {

    private static LogLevel globalLevel = LogLevel.LOG_LEVEL_DEBUG;

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public static void setGlobalLogLevel(LogLevel level) {
        globalLevel = level;
    }

    public void d(String msg) {
        if (globalLevel == LogLevel.LOG_LEVEL_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void e(Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
