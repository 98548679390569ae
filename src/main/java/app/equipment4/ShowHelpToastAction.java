/*
 * Records a main-action analytics event for the action's title, then shows the SpeedTestDialogs
 * network dialog for the stored number with false as the last flag.
 */
package app.equipment4;

import android.content.Context;

import com.orange.care.equipment.model.Action;

import analytics4.AnalyticsTracker;
import app.dialog3.SpeedTestDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowHelpToastAction implements Function0<Unit> {
    public final Action action;
    public final String number;
    public final Context context;

    public ShowHelpToastAction(Context context, Action action, String str) {
        this.action = action;
        this.number = str;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Action action = this.action;
        // Tracking runs before the dialog is shown, and the raw number, which may be null, goes
        // into the event.
        AnalyticsTracker.track(432, "care_mobile_action_principale", action.getTitle(), "equip_mobile", action.getTitle(), this.number, null, null);
        String phoneNumber = this.number;
        // A null number reaches the dialog as an empty string instead of null.
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        SpeedTestDialogs.INSTANCE.showNetworkDialog(this.context, phoneNumber, false);
        return Unit.INSTANCE;
    }
}
