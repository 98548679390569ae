/*
 * Holds the arguments of a DashboardScreenKt.DashboardScreen call and replays that call each time
 * invoke runs as a two-argument function. The first argument is the Composer; the second is
 * ignored.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;

import com.orange.care.dashboard.model.Dashboard;
import com.orange.care.equipment.model.vm.HomelanVM;

import dashboard2.DashboardViewModel;
import dashboard2.SubscriptionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.nav.i1_2;

public final class EquipmentHomeContent implements Function2 {
    public final i1_2 header;
    public final DashboardViewModel content;
    public final SubscriptionViewModel actions;
    public final HomelanVM viewModel;
    public final Dashboard dashboard;
    public final int changedFlags;
    public final FragmentActivity host;
    public final int changedFlags2;

    /**
     * The constructor order matches DashboardScreen's parameters, except that the Composer is
     * inserted before the final flags.
     */
    public EquipmentHomeContent(
            i1_2 header, DashboardViewModel dashboardViewModel,
            SubscriptionViewModel subscriptionViewModel, HomelanVM homelanVM,
            Dashboard dashboard, int changed,
            FragmentActivity host, int changed2) {
        this.header = header;
        this.content = dashboardViewModel;
        this.actions = subscriptionViewModel;
        this.viewModel = homelanVM;
        this.dashboard = dashboard;
        this.changedFlags = changed;
        this.host = host;
        this.changedFlags2 = changed2;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // changedFlags goes through as a plain argument, while changedFlags2 gets bit 0 set and
        // passes through updateChangedFlags after the Composer; for example, changedFlags2 of 0
        // becomes 1 there.
        DashboardScreenKt.DashboardScreen(header, content, actions, viewModel,
                dashboard, changedFlags, host, (Composer) arg1, RecomposeScopeImplKt.updateChangedFlags(changedFlags2 | 1));
        return Unit.INSTANCE;
    }
}
