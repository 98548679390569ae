package com.orange.essentials.otb.manager;

import android.webkit.ValueCallback;

/**
 * Casts each value to String, so any non-String value throws ClassCastException; null is passed on
 * as is.
 */
public final class SolveVanValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        SolveVanManager.handleValue((String) obj);
    }
}
