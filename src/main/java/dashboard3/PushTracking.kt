package dashboard3

import com.orange.care.dashboard.model.DashboardCategory
import com.orange.care.dashboard.model.DashboardPush

/** The tracking zone of a push's display and click events: its category's dashboard page, as its click opens it. */
fun trackingPageOf(push: DashboardPush): String = when (push.category) {
    DashboardCategory.sim, DashboardCategory.multisim -> "care_dashboard_mobile"
    DashboardCategory.home -> "care_dashboard_maison"
    DashboardCategory.entertainment -> "care_dashboard_tv-divertissement"
    else -> "care_dashboard_top_megapush"
}

/** The code the server gives the push, sent with its display and click events. */
fun pushCodeOf(push: DashboardPush): String? = push.code
