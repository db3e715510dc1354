/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.log;

public enum LogLevel {
    LOG_LEVEL_DEBUG, LOG_LEVEL_ERROR
}
