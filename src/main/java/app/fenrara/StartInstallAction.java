package app.fenrara;

import analytics4.AnalyticsTracker;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class StartInstallAction implements Function0 {
    public final /* synthetic */ CoroutineScope scope;
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ StartInstallAction(CoroutineScope launchScope, ExtenderSetupViewModel extenderSetupViewModel) {
        this.scope = launchScope;
        this.viewModel = extenderSetupViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The start event is tracked first. Loading itself runs in StartLoadingLambda, handed to
        // a launch on the captured scope.
        AnalyticsTracker.trackEvent(496, "instal_rep_demarrage", "continuer", "demarrage_installation_repeteur", "continuer", null, null, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartLoadingLambda(this.viewModel));
        return Unit.INSTANCE;
    }
}
