/*
 * A receiver whose protected callback is empty, so any broadcast delivered to it has no effect.
 */
package com.v3d.zalveren.internal;

import android.content.Context;
import android.content.Intent;

import app.kpi2.ProtectedReceiver;

public class WatchDogReceiver  extends ProtectedReceiver {

    private static final String TAG = "WatchDogReceiver";


    @Override
    public void onReceiveProtected(Context context, Intent intent) {
    }
}
