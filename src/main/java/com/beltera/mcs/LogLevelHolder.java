/*
 * Holds one static log level, set to the default when the class loads, and hands it out to callers
 * in the package.
 */
package com.beltera.mcs;

import com.beltera.mcs.logger.BuildConfig$Exception;
import com.beltera.mcs.logger.LogLevel;

class LogLevelHolder {

    private static LogLevel logLevel;

    static {
        try {
            logLevel = LogLevel.DEFAULT;
        } catch (BuildConfig$Exception e) {}
    }

    static LogLevel getLogLevel() {
        return logLevel;
    }
}
