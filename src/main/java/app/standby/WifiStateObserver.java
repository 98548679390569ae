/*
 * Turns a Wi-Fi state result into UI updates on WifiSettingsFragment. A Success payload is cast to
 * WifiState and applied with Boolean.FALSE as second argument. A Failure stops the Wi-Fi switch's
 * loading indicator, posts a 250 ms delayed reset of its two switch states, and shows an error
 * built from an ErableException cause.
 */
package app.standby;

import standby.WifiSettingsFragment;
import android.view.View;

import app.appointment.model.ApiResult2;
import app.billing.ErableException;

import com.orange.care.mlb.model.WifiState;
import com.orange.ob1.ui.Ob1SwitchList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observes Wi-Fi state results for a WifiSettingsFragment. Success and Failure both end with
 * setContentShown(true, true); any other result kind does nothing.
 */
public final class WifiStateObserver implements Function1 {
    public final WifiSettingsFragment viewModel;

    public WifiStateObserver(WifiSettingsFragment wifiSettingsFragment) {
        this.viewModel = wifiSettingsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object apiResult2) {
        ApiResult2 result = (ApiResult2) apiResult2;
        boolean z = result instanceof ApiResult2.Success;
        final WifiSettingsFragment wifiSettingsFragment = this.viewModel;
        if (z) {
            // A Success payload that is not a WifiState throws ClassCastException here.
            WifiState wifiState = (WifiState) ((ApiResult2.Success) result).data;
            wifiSettingsFragment.updateWifiState(wifiState, Boolean.FALSE);
            wifiSettingsFragment.setContentShown(true, true);
        } else if (result instanceof ApiResult2.Failure) {
            Exception cause = ((ApiResult2.Failure) result).cause;
            Ob1SwitchList ob1SwitchList = wifiSettingsFragment.getWifiSwitch();
            if (ob1SwitchList != null) {
                ob1SwitchList.showLoading(false);
            }
            // The reset is posted only if the switch exists now, and the runnable looks the switch
            // up again when it runs, so it copes with the switch being gone after 250 ms.
            View view = wifiSettingsFragment.getWifiSwitch();
            if (view != null) {
                view.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        Ob1SwitchList ob1SwitchList2 = wifiSettingsFragment.getWifiSwitch();
                        if (ob1SwitchList2 != null) {
                            // Index 0 is set to true before index 1 is set to false.
                            ob1SwitchList2.setState(0, true);
                        }
                        Ob1SwitchList ob1SwitchList3 = wifiSettingsFragment.getWifiSwitch();
                        if (ob1SwitchList3 != null) {
                            ob1SwitchList3.setState(1, false);
                        }
                    }
                }, 250L);
            }
            // showError runs immediately, before the delayed reset; a cause that is not an
            // ErableException gives null message and sub-message.
            wifiSettingsFragment.showError(cause instanceof ErableException ? ((ErableException) cause).getUserMessage() : null, cause instanceof ErableException ? ((ErableException) cause).getUserSubMessage() : null);
            wifiSettingsFragment.setContentShown(true, true);
        }
        return Unit.INSTANCE;
    }
}
