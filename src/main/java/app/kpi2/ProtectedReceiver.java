/*
 * Base broadcast receiver that, on each broadcast, initialises SafeMode and KernelRepository
 * before passing the intent to the subclass.
 */
package app.kpi2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ProtectedReceiver extends BroadcastReceiver {
    public abstract void onReceiveProtected(Context context, Intent intent);

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // onReceive is final, so subclasses cannot skip these two init steps, which run before
        // onReceiveProtected.
        SafeMode.initialize(context, new SdkConfig(context));
        KernelRepository.init(context);
        onReceiveProtected(context, intent);
    }
}
