/*
 * Dispatches a view click to one of three actions chosen by kind, with target cast to the type
 * that action needs. Kind 0 runs target as a Function0. Kind 1 treats target as a
 * ZenlaniaSchedulingDaysFragment, records an analytics event and opens the scheduling add/edit
 * screen. Every other kind, such as 2, calls finish on target as an Activity. A target that does
 * not match its kind fails with ClassCastException on the first click.
 */
package app.compose.screens;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics4.AnalyticsTracker;

import app.DeeplinkIntentFactory;
import app.config4.ProviderRegistry;
import app.navigation.links.LinkIntentFactory;
import app.zenlania.scheduling.ZenlaniaSchedulingDaysFragment;
import app.scheduling.SchedulingDayActivity;

import kotlin.jvm.functions.Function0;

import session.AppSession;
import session.AppSessionMembers;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Function0) this.target).invoke();
                return;
            case 1: {
                Fragment fragment = (ZenlaniaSchedulingDaysFragment) this.target;
                // The event is tracked before the host check, so it is recorded even when no
                // screen is opened.
                AnalyticsTracker.trackEvent(432, "planifier_semainier_elbedex",
                        "ajouter_bouton_planifier_semainier_elbedex",
                        "planifier_semainier_elbedex", "ajouter_bouton_planifier_semainier_elbedex",
                        AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
                // getActivity can return null or another activity type; both leave host null, and
                // the click then ends without navigation.
                FragmentActivity activity = fragment.getActivity();
                SchedulingDayActivity host = activity instanceof SchedulingDayActivity
                        ? (SchedulingDayActivity) activity : null;
                if (host != null) {
                    String identifier = host.getViewModel().getDeviceId();
                    boolean enabled = host.getViewModel().isInternetRestriction();
                    // The device id and the internet restriction flag come from the host's view
                    // model; the two middle arguments are null.
                    host.startActivity(((DeeplinkIntentFactory) ProviderRegistry.getNavigationProvider()).zenlaniaSchedulingAddEdit(host, identifier, null, null,
                            enabled));
                }
                return;
            }
            default:
                ((Activity) this.target).finish();
                return;
        }
    }
}
