/*
 * Receives a string value through Android's ValueCallback interface and passes it, unchanged and
 * null included, to the static SolveVanManager.handleValue.
 */
package com.orange.essentials.otb.manager;

import android.webkit.ValueCallback;

public final class SolveVanValueCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String obj) {
        SolveVanManager.handleValue(obj);
    }
}
