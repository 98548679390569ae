package app.fenrara;

import analytics4.AnalyticsTracker;
import coroutines.LaunchScope;
import coroutines.Launcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class StartInstallAction implements Function0 {
    public final /* synthetic */ LaunchScope scope;
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ StartInstallAction(LaunchScope launchScope, ExtenderSetupViewModel extenderSetupViewModel) {
        this.scope = launchScope;
        this.viewModel = extenderSetupViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The start event is tracked first. Loading itself runs in StartLoadingLambda, handed to
        // Launcher.launch on the captured scope.
        AnalyticsTracker.trackEvent(496, "instal_rep_demarrage", "continuer", "demarrage_installation_repeteur", "continuer", null, null, null);
        Launcher.launch(this.scope, null, null, new StartLoadingLambda(this.viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
