/*
 * Zero-argument callback that finishes the held activity when invoked and always returns Unit.
 */
package app.search.ui;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseActivityAction implements Function0 {
    public final Activity activity;

    public CloseActivityAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.activity;
        // A null activity makes the call do nothing instead of throwing.
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
