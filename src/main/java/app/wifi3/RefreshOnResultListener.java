/*
 * One-argument callback that reloads EditWifiParametersFragment whenever a SharingState value
 * arrives.
 */
package app.wifi3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RefreshOnResultListener implements Function1 {
    public final EditWifiParametersFragment fragment;

    public RefreshOnResultListener(EditWifiParametersFragment editWifiParametersFragment) {
        this.fragment = editWifiParametersFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The value is cast, which throws for a non-null value of another type, but it is
        // otherwise unused: every event triggers the same refresh.
        EditWifiParametersFragment.SharingState event = (EditWifiParametersFragment.SharingState) obj;
        this.fragment.refresh();
        return Unit.INSTANCE;
    }
}
