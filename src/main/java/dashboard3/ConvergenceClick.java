/*
 * Click callback for a status entry. When the stored flag is true, it picks an action from the
 * target string. For "all" or "internet" it starts the navigation provider's activity. For "voip",
 * "wifi" or "tv" it opens a remote-config link with the label and handler. Any other target opens
 * the "convergence_depanner_defaut" link, and so does a target whose hash matches a case but whose
 * text differs. When the flag is false it does nothing. Every path returns Unit.
 */
package dashboard3;

import android.content.Context;

import app.config4.ProviderRegistry;
import app.config4.RemoteConfig;
import app.navigation.links.LinkIntentFactory;
import app.state.DashboardKoZenlaniaCompose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConvergenceClick implements Function0 {
    /**
     * Gate read by invoke; false makes the click do nothing.
     */
    public final boolean $is_ko_incoming_repair_page8_incoming_repair_page_permanent;
    public final String target;
    public final Context context;
    public final String label;
    public final DashboardKoZenlaniaCompose handler;

    /**
     * Fields keep the arguments as given. A null target is not rejected here; when the flag is
     * true, invoke then throws NullPointerException at hashCode.
     */
    public ConvergenceClick(boolean enabled, String target, Context context, String label, DashboardKoZenlaniaCompose dashboardKoZenlaniaCompose) {
        this.$is_ko_incoming_repair_page8_incoming_repair_page_permanent = enabled;
        this.target = target;
        this.context = context;
        this.label = label;
        this.handler = dashboardKoZenlaniaCompose;
    }

    @Override
    public final Object invoke() {
        boolean enabled = this.$is_ko_incoming_repair_page8_incoming_repair_page_permanent;
        Unit unit = Unit.INSTANCE;
        if (enabled) {
            String target = this.target;
            // Dispatch uses hashCode first, then equals checks the exact text, so a different
            // string with an equal hash takes the default link. For example, "tv" hashes to 116 *
            // 31 + 118 = 3714 and lands on that case.
            int hashCode = target.hashCode();
            Context context = this.context;
            String label = this.label;
            DashboardKoZenlaniaCompose dashboardKoZenlaniaCompose = this.handler;
            switch (hashCode) {
                case 96673:
                    if (target.equals("all")) {
                        // Builds the intent with an empty string argument; the "internet" case
                        // starts the same intent.
                        context.startActivity(LinkIntentFactory.evsaZa$default(ProviderRegistry.getNavigationProvider(), context, ""));
                        break;
                    }
                    RemoteConfig.INSTANCE.getClass();
                    // The hash matched "all" but the text did not, so the default link is used.
                    DashboardStatusKt.openInfoLink(RemoteConfig.getValue("convergence_depanner_defaut"), label, dashboardKoZenlaniaCompose, context);
                    break;
                case 3625376:
                    if (target.equals("voip")) {
                        RemoteConfig.INSTANCE.getClass();
                        DashboardStatusKt.openInfoLink(RemoteConfig.getValue("convergence_telephone_ko"), label, dashboardKoZenlaniaCompose, context);
                        break;
                    }
                    RemoteConfig.INSTANCE.getClass();
                    DashboardStatusKt.openInfoLink(RemoteConfig.getValue("convergence_depanner_defaut"), label, dashboardKoZenlaniaCompose, context);
                    break;
                case 3649301:
                    if (target.equals("wifi")) {
                        RemoteConfig.INSTANCE.getClass();
                        DashboardStatusKt.openInfoLink(RemoteConfig.getValue("convergence_internet_wifi_ko"), label, dashboardKoZenlaniaCompose, context);
                        break;
                    }
                    RemoteConfig.INSTANCE.getClass();
                    DashboardStatusKt.openInfoLink(RemoteConfig.getValue("convergence_depanner_defaut"), label, dashboardKoZenlaniaCompose, context);
                    break;
                case 3714:
                    if (target.equals("tv")) {
                        RemoteConfig.INSTANCE.getClass();
                        DashboardStatusKt.openInfoLink(RemoteConfig.getValue("convergence_tv_ko"), label, dashboardKoZenlaniaCompose, context);
                        break;
                    }
                    RemoteConfig.INSTANCE.getClass();
                    DashboardStatusKt.openInfoLink(RemoteConfig.getValue("convergence_depanner_defaut"), label, dashboardKoZenlaniaCompose, context);
                    break;
                case 570410817:
                    if (target.equals("internet")) {
                        context.startActivity(LinkIntentFactory.evsaZa$default(ProviderRegistry.getNavigationProvider(), context, ""));
                        break;
                    }
                    RemoteConfig.INSTANCE.getClass();
                    DashboardStatusKt.openInfoLink(RemoteConfig.getValue("convergence_depanner_defaut"), label, dashboardKoZenlaniaCompose, context);
                    break;
                // No case matched the hash, so the default remote-config key is used.
                default:
                    RemoteConfig.INSTANCE.getClass();
                    DashboardStatusKt.openInfoLink(RemoteConfig.getValue("convergence_depanner_defaut"), label, dashboardKoZenlaniaCompose, context);
                    break;
            }
        }
        // Unit is returned whether or not anything was opened.
        return unit;
    }
}
