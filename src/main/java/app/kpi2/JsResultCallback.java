/*
 * Receives the value produced by an evaluated JavaScript expression and only logs it at verbose
 * level.
 */
package app.kpi2;

import alerting.log.LogUtils;

import android.webkit.ValueCallback;

/**
 * The type Js result callback.
 */
public final class JsResultCallback implements ValueCallback<String> {

    @Override
    public void onReceiveValue(String value) {
        LogUtils.logVerbose("ACME-EQ-WEB-SCENARIO", "JS return: " + value);
    }
}
