/*
 * Sends tracking event 432 for the contract, then starts the consumption screen for that contract
 * and one device.
 */
package app.dashboard2;

import android.content.Context;

import analytics4.AnalyticsTracker;

import com.orange.care.conso.ui.ConsumptionActivity;
import com.orange.care.dashboard.model.DashboardContract;
import com.orange.care.dashboard.model.DashboardDevice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenConsumptionAction implements Function0<Unit> {
    public final DashboardContract contract;
    public final Context context;
    public final DashboardDevice device;

    public OpenConsumptionAction(DashboardContract dashboardContract, Context context, DashboardDevice dashboardDevice) {
        this.contract = dashboardContract;
        this.context = context;
        this.device = dashboardDevice;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        DashboardContract dashboardContract = this.contract;
        // Tracking runs before navigation, with only the cid filled; every other event field is
        // null.
        AnalyticsTracker.track(432, null, null, null, null, dashboardContract.getCid(), null, null);
        String cid = dashboardContract.getCid();
        // device must be non-null; its equipment id goes with the cid into the launcher's
        // createIntent, and the result is started from the captured context.
        String equipmentId = this.device.getEquipmentId();
        this.context.startActivity(ConsumptionActivity.ConsumptionLauncher.INSTANCE.createIntent(this.context, cid, equipmentId));
        return Unit.INSTANCE;
    }
}
