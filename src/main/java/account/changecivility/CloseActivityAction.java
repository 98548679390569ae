/*
 * Finishes the Activity passed in as its context when invoked; any other kind of Context,
 * including null, leads to no action, and Unit is returned either way.
 */
package account.changecivility;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseActivityAction implements Function0 {
    public final Context context;

    public CloseActivityAction(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        Activity activity;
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
