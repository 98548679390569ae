/*
 * Restart block that calls WelcomeScreenKt.WelcomeContent again with the captured installation
 * view model, both texts, the installation infos and the i1_2 value. The composer comes from the
 * recomposition call. The flags are built from the stored changedFlags in the same way as the
 * other content blocks.
 */
package pelsatec;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.InstallationInfos;
import com.orange.care.equipment.model.vm.InstallationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.nav.i1_2;

public final class InstallationInfosScreenContent implements Function2 {
    public final InstallationViewModel viewModel;
    public final String firstText;
    public final String secondText;
    public final InstallationInfos infos;
    public final i1_2 navigator;
    public final int changedFlags;

    public InstallationInfosScreenContent(InstallationViewModel installationViewModel, String firstText, String secondText, InstallationInfos installationInfos, i1_2 navigator, int changedFlags) {
        this.viewModel = installationViewModel;
        this.firstText = firstText;
        this.secondText = secondText;
        this.infos = installationInfos;
        this.navigator = navigator;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        int i = this.changedFlags;
        // OR-ing with 1 sets bit 0 of the stored flags before updateChangedFlags. For example, 6
        // becomes 7, while an odd value keeps its bits.
        WelcomeScreenKt.WelcomeContent(this.viewModel, this.firstText, this.secondText, this.infos, this.navigator, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
