package app.account.ui;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionCallback implements Function0 {
    // Selects which of the merged callbacks runs on the target.
    public final int type;
    public final Object target;

    public ActionCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Returns Unit. The target must be of the class each branch casts to.
     */
    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                ProfileFragment.openAccountWebview((ProfileFragment) this.target);
                return Unit.INSTANCE;
            case 1:
                // A Context that is not an Activity is left alone: nothing finishes and no error
                // is raised.
                Activity activity;
                Context context = (Context) this.target;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            default:
                // The app builds only types 0 and 1; the library callback merged under this class
                // runs inside its library.
                return Unit.INSTANCE;
        }
    }
}
