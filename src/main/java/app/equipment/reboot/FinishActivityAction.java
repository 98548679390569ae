/*
 * Finishes the activity held as the stored context when invoked, and does nothing when that
 * context is not an Activity, such as an application context.
 */
package app.equipment.reboot;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishActivityAction implements Function0 {
    public final Context context;

    public FinishActivityAction(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Activity activity;
        Context context = this.context;
        // A null context also fails this instanceof check, so it lands in the no-op path instead
        // of throwing.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
