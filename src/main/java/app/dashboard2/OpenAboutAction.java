/*
 * When actionId is 0, treats target as a Context, records a home click for the about entry and
 * starts AboutFragmentActivity; any other actionId has no effect and returns Unit.
 */
package app.dashboard2;

import android.content.Context;
import android.content.Intent;

import com.orange.care.about.ui.AboutFragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenAboutAction implements Function0<Unit> {
    public final int actionId;
    public final Object target;

    public OpenAboutAction(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = this.actionId;
        Object obj = this.target;
        // actionId selects which of the merged lambda bodies runs
        switch (i) {
            case 0:
                // The cast throws ClassCastException if target is not a Context, so callers using
                // actionId 0 must pass one.
                Context context = (Context) obj;
                HomeScreens.trackHomeClick("À propos");
                int i2 = AboutFragmentActivity.DEFAULT_TAB;
                // An explicit Intent with no extras and no flags, so the new activity joins the
                // caller's task.
                context.startActivity(new Intent(context, AboutFragmentActivity.class));
                return Unit.INSTANCE;
        }
        // Reached for every actionId other than 0, with no side effects.
        return Unit.INSTANCE;
    }
}
