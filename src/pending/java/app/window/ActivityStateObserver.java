/*
 * Lifecycle observer that forwards each state change, with its owner and event, to the static
 * AppointmentHostActivity.onLifecycleStateChanged. It adds the back-press dispatcher and the
 * activity captured at construction. It holds no mutable state; all handling lives in that static
 * method.
 */
package app.window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityStateObserver implements LifecycleEventObserver {
    public final OnBackPressedDispatcher dispatcher;
    public final AppointmentHostActivity activity;

    public ActivityStateObserver(AppointmentHostActivity appointmentHostActivity, OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.activity = appointmentHostActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        AppointmentHostActivity.onLifecycleStateChanged(this.dispatcher, this.activity, lifecycleOwner, event);
    }
}
