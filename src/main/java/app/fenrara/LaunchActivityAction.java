/*
 * Callback that starts the activity built by LinkIntentFactory.evsaZa$default for the view model's
 * deviceSerial. It then sets the view model's prerequisite to ActionType.NONE and finishes the
 * captured activity.
 */
package app.fenrara;

import android.app.Activity;
import android.content.Context;
import app.config4.ProviderRegistry;
import app.link.wps.ActionType;
import app.navigation.links.LinkIntentFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenrara.ExtenderSetupViewModel;

public final /* synthetic */ class LaunchActivityAction implements Function0 {
    public final /* synthetic */ Activity activity;
    public final /* synthetic */ Context context;
    public final /* synthetic */ ExtenderSetupViewModel viewModel;

    public /* synthetic */ LaunchActivityAction(Context context, ExtenderSetupViewModel extenderSetupViewModel, Activity activity) {
        this.context = context;
        this.viewModel = extenderSetupViewModel;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context context = this.context;
        // The intent is started first. The prerequisite is reset and the activity closed only if
        // startActivity returns without throwing.
        this.context.startActivity(LinkIntentFactory.evsaZa$default(ProviderRegistry.getNavigationProvider(), context, this.viewModel.deviceSerial));
        this.viewModel.setPrerequisite(ActionType.NONE);
        Activity activity = this.activity;
        // activity may be null; then only the launch and the reset happen.
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
