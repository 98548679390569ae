package app.kpi2;

import alerting.log.LogUtils;

/**
 * Trace of the calls the app makes to the agent's managers (ServiceBinder.callWithFallback).
 */
public final class CallTrace {
    private CallTrace() {
    }

    public static void record(String className, String methodName) {
        LogUtils.logVerbose("V3D-EQ-CALL", className + "." + methodName);
    }
}
