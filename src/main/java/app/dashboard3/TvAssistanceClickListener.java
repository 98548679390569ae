package app.dashboard3;

import android.view.View;

import com.orange.care.equipment.model.dashboardtv.TvAction;
import com.orange.care.equipment.model.dashboardtv.TvService;

/**
 * Tracks a click on the assistance block with the TV assistance action's title.
 */
public final class TvAssistanceClickListener implements View.OnClickListener {

    public final TvDashboardFragment fragment;

    public TvAssistanceClickListener(TvDashboardFragment tvDashboardFragment) {
        this.fragment = tvDashboardFragment;
    }

    @Override
    public final void onClick(View view) {
        TvDashboardFragment fragment = this.fragment;
        // tvService is read at click time, not when the listener is built.
        TvService it = fragment.getTvService();
        String title = null;
        if (it != null) {
            TvAction assistanceTv = it.getAssistanceTV();
            if (assistanceTv != null) {
                title = assistanceTv.getTitle();
            }
        }
        // A missing service, action or title all become "", so trackLinkHelp never receives null.
        fragment.trackLinkHelp(title == null ? "" : title);
    }
}
