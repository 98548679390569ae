/*
 * Uncaught-exception handler that adds logging for crashes whose stack trace contains a fixed
 * package string, then forwards every crash to the handler it wraps. A matching crash less than
 * 5000 ms after the last recorded one is logged as a loop and swallowed. Otherwise its time is
 * stored in the static lastCrashTime and it is logged before being forwarded.
 */
package app.audio;

import app.common.Log2;
import app.errors.ErrorCode;

import java.util.Arrays;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public static CrashReportHandler installedInstance;
    /**
     * Shared by all instances and starting at 0, so the first matching crash is never treated as a
     * loop.
     */
    public static long lastCrashTime = 0;

    public CrashReportHandler(final Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable) {
        final String stackTrace = Arrays.toString(throwable.getStackTrace());
        // The test runs on the joined text of the stack frames, so any class or method name
        // containing the string matches.
        if (stackTrace.contains("com.evdedex")) {
            try {
                // A repeated crash within five seconds is treated as a loop and not passed on
                if (System.currentTimeMillis() - lastCrashTime < 5000) {
                    Log2.e("SDKUncaughtExceptionHandler: LOOP! " + thread.getName(), ErrorCode.ERR_0000002C, "Uncaught Exception!!", throwable);
                    return;
                } else {
                    // Only a crash that is passed on resets the clock. With crashes at 0 s, 3 s
                    // and 6 s, the first passes, the second is a loop, and the third passes
                    // because it is 6 s after the first.
                    lastCrashTime = System.currentTimeMillis();
                    Log2.e("SDKUncaughtExceptionHandler: " + thread.getName(), ErrorCode.ERR_0000002D, "Uncaught Exception!!", throwable);
                }
            } catch (Exception e2) {
                Log2.e("SDKUncaughtExceptionHandler", ErrorCode.ERR_0000002E, "Exception while processing Uncaught Exception!!", e2);
            }
        }

        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
