/*
 * Restart block that calls WelcomeScreenKt.InstallationScreen again with the captured installation
 * view model, both texts and the i1_2 value, using the composer from the recomposition call. The
 * constructor takes a changedFlags argument but keeps only the other four values in fields.
 */
package pelsatec;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.vm.InstallationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.nav.i1_2;

public final class InstallationScreenContent implements Function2 {
    public final InstallationViewModel viewModel;
    public final String firstText;
    public final String secondText;
    public final i1_2 navigator;

    public InstallationScreenContent(InstallationViewModel installationViewModel, String firstText, String secondText, i1_2 navigator, int changedFlags) {
        this.viewModel = installationViewModel;
        this.firstText = firstText;
        this.secondText = secondText;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The flags passed are always updateChangedFlags of the constant 1, whatever changedFlags
        // the constructor received.
        WelcomeScreenKt.InstallationScreen(this.viewModel, this.firstText, this.secondText, this.navigator, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
