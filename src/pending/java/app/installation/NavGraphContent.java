package app.installation;

import androidx.appcompat.widget.x_2;
import androidx.compose.runtime.n_2;

import alerting.query.NavScope;

import com.orange.care.equipment.model.vm.InstallationViewModel;

import pelsatec.WelcomeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import app.nav.b0_2;
import app.nav.i1_2;

/**
 * Nav-graph destination. It checks its arguments with x_2.b, then shows
 * WelcomeScreenKt.InstallationScreen with the captured view model and ids.
 */
public final class NavGraphContent implements Function4 {

    public final InstallationViewModel installationViewModel;
    public final String cid;
    public final String type;
    public final i1_2 navController;

    public NavGraphContent(InstallationViewModel installationViewModel,
                           String cid, String type, i1_2 navController) {
        this.installationViewModel = installationViewModel;
        this.cid = cid;
        this.type = type;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        NavScope scope = (NavScope) p1;
        b0_2 it = (b0_2) p2;
        n_2 composer = (n_2) p3;
        // p4 must be an Integer or the cast throws. The two strings name the scope and entry
        // arguments.
        x_2.b((Integer) p4, scope, "$this$composable", it, "it");
        // The flags passed are always 0; nothing from p4 is forwarded.
        WelcomeScreenKt.InstallationScreen(this.installationViewModel,
            this.cid, this.type, this.navController,
            composer, 0);
        return Unit.INSTANCE;
    }
}
