/*
 * Wraps a call to InstallationScreen in a two-argument function. invoke passes the stored view
 * model, cid, type, navController and scope in constructor order, then its first argument cast to
 * n_2, then the stored changed value with its low bit set, and returns Unit.
 */
package app.installation;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import app.layout.insets.ComposeScope;

import com.orange.care.equipment.model.vm.InstallationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.nav.i1_2;

public final class InstallationScreenContent implements Function2 {

    public final InstallationViewModel viewModel;
    public final String cid;
    public final String type;
    public final i1_2 navController;
    public final ComposeScope scope;
    public final int changed;

    public InstallationScreenContent(InstallationViewModel installationViewModel, String cid,
                                     String type, i1_2 navController,
                                     ComposeScope composeScope, int changed) {
        this.viewModel = installationViewModel;
        this.cid = cid;
        this.type = type;
        this.navController = navController;
        this.scope = composeScope;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // OR with 1 sets only the lowest bit. For example, changed = 6 becomes 7, and 7 stays 7.
        int changedFlags = this.changed | 1;
        InstallationScreenKt.InstallationScreen(this.viewModel,
            this.cid, this.type, this.navController, this.scope,
            (n_2) p1,
            a3_2.a(changedFlags));
        return Unit.INSTANCE;
    }
}
