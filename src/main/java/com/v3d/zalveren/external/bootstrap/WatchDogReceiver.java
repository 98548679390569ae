/*
 * On any received broadcast, builds an AlarmScheduler from the context and a new ScenarioListener,
 * with null as its second argument, and calls schedule.
 */
package com.v3d.zalveren.external.bootstrap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.kpi2.AlarmScheduler;
import app.kpi2.ScenarioListener;

public class WatchDogReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        new AlarmScheduler(context, null, new ScenarioListener(context)).schedule();
    }
}
