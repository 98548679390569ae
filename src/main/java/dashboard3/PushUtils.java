/*
 * Derives the tracking values for a dashboard push. pushCodeOf builds its code string.
 * trackingPageOf maps its type to an analytics page name, and for two types it also uses the
 * category. Both accept null and return null or an empty string instead of throwing.
 */
package dashboard3;

import analytics4.AnalyticsTracker;
import com.orange.care.dashboard.model.DashboardCategory;
import com.orange.care.dashboard.model.DashboardPush;
import com.orange.care.dashboard.model.DashboardPushType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PushUtils {
    @Nullable
    public static String pushCodeOf(@Nullable DashboardPush dashboardPush) {
        // The two codes are joined with a comma only when both are non-null. Code "A" with
        // secondary "B" gives "A,B", and code "A" with no secondary gives "A". A null code gives
        // null whatever the secondary.
        if ((dashboardPush != null ? dashboardPush.getCode() : null) == null || dashboardPush.getSecondaryCode() == null) {
            return dashboardPush != null ? dashboardPush.getCode() : null;
        }
        return dashboardPush.getCode() + "," + dashboardPush.getSecondaryCode();
    }

    @NotNull
    public static String trackingPageOf(@Nullable DashboardPush dashboardPush) {
        DashboardPushType type = dashboardPush != null ? dashboardPush.getType() : null;
        // Returning early is needed because a switch on a null enum throws NullPointerException.
        if (type == null) {
            return "";
        }
        switch (type) {
            case RELATIONAL:
                AnalyticsTracker.Companion.getClass();
                return AnalyticsTracker.PAGE_RELATIONAL;
            case WARNING:
            // WARNING and ALERT share the alert page.
            case ALERT:
                AnalyticsTracker.Companion.getClass();
                return AnalyticsTracker.PAGE_ALERT;
            case INFO:
                AnalyticsTracker.Companion.getClass();
                return AnalyticsTracker.PAGE_INFO;
            case COMMERCIAL:
                // COMMERCIAL depends on category: home and entertainment get their own pages, and
                // any other category gets the general commercial page.
                if (dashboardPush.getCategory() == DashboardCategory.home) {
                    AnalyticsTracker.Companion.getClass();
                    return AnalyticsTracker.PAGE_COMMERCIAL_HOME;
                }
                if (dashboardPush.getCategory() == DashboardCategory.entertainment) {
                    return "care-digital_accueil-app_marchand_divertissement";
                }
                AnalyticsTracker.Companion.getClass();
                return AnalyticsTracker.PAGE_COMMERCIAL;
            case MEGAPUSH:
                AnalyticsTracker.Companion.getClass();
                return AnalyticsTracker.PAGE_MEGAPUSH;
            case CHANGE_MOBILE:
                AnalyticsTracker.Companion.getClass();
                return AnalyticsTracker.PAGE_CHANGE_MOBILE;
            case CHANGE_OFFER:
                if (dashboardPush.getCategory() == DashboardCategory.home) {
                    AnalyticsTracker.Companion.getClass();
                    return AnalyticsTracker.PAGE_CHANGE_OFFER_HOME;
                }
                AnalyticsTracker.Companion.getClass();
                return AnalyticsTracker.PAGE_CHANGE_OFFER;
            // Any other type maps to an empty string.
            default:
                return "";
        }
    }
}
