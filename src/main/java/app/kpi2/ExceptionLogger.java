package app.kpi2;

import alerting.log.LogUtils;

import java.io.IOException;

/**
 * Class used to log information about an exception
 *
 */
public final class ExceptionLogger {

    /**
     * Logs a message made of the given start, the exception and the given end.
     * @param messageStart content to append at the beginning
     * @param e exception to log
     * @param messageEnd content to append at the end
     * @param tag TAG to use when printing the information
     */
    public static void logException(String messageStart, IOException e, String messageEnd, String tag) {
        // messageStart must not be null. The exception is appended through toString, so only its
        // class and message are logged, not the stack trace.
        LogUtils.logError(tag, new StringBuilder(messageStart).append(e).append(messageEnd).toString());
    }
}
