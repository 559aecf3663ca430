package app.logging

import timber.log.Timber

/** The host's log: hands each entry on to Timber (nothing is printed unless the host plants a tree). */
class Logger {
    companion object Forest {
        @JvmStatic
        fun logVerbose(message: String, vararg args: Any?) = Timber.v(message, *args)

        @JvmStatic
        fun logDebug(message: String, vararg args: Any?) = Timber.d(message, *args)

        @JvmStatic
        fun logError(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)
    }
}
