/*
 * Callback with two kinds. Kind 0 resets the view model's error to NONE, marks it LOADING and
 * launches a RefreshCoroutine in the view model's scope, returning Unit. Any other kind builds a
 * SignalModel from the fields of a WifiInformation target.
 */
package app.fenrara;

import androidx.lifecycle.ViewModelKt;

import coroutines.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import signal.SignalModel;
import state.ErrorState;
import state.LoadingState;
import fenrara.ExtenderSetupViewModel;
import viewmodel.RefreshCoroutine;
import app.wifi.scan.WifiInformation;

public final class StartupOrMapAction implements Function0 {
    public final int kind;
    public final Object target;

    public StartupOrMapAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    ExtenderSetupViewModel viewModel = (ExtenderSetupViewModel) this.target;
                    // Error is cleared and loading set before the launch, so the refresh starts
                    // from a loading, error-free state.
                    viewModel.setErrorState(ErrorState.NONE);
                    viewModel.setLoadingState(LoadingState.LOADING);
                    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new RefreshCoroutine(viewModel, true, null), 3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    WifiInformation information = (WifiInformation) this.target;
                    // signalLevel is a boxed Integer, so null can be told apart from a real level;
                    // the other fields pass through as held.
                    Integer level = information.signalLevel;
                    // A missing level falls back to 4.
                    return new SignalModel(information.wifiInfo, information.signalData, level != null ? level.intValue() : 4, information.signalState);
                }
        }
    }
}
