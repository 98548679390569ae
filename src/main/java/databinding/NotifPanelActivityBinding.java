package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout notif_panel_activity (the class the build's view binding would generate),
 * holding the views NotifPanelActivity reads: the three bullet texts, their list, the content and
 * the subtitle. The activity checks every view of the layout and builds it itself.
 */
public final class NotifPanelActivityBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView notifPanelActivityBp1Content;
    public final TextView notifPanelActivityBp2Content;
    public final TextView notifPanelActivityBp3Content;
    public final ConstraintLayout notifPanelActivityBpList;
    public final TextView notifPanelActivityContent;
    public final TextView notifPanelActivitySubtitle;

    public NotifPanelActivityBinding(ConstraintLayout rootView, TextView notifPanelActivityBp1Content,
            TextView notifPanelActivityBp2Content, TextView notifPanelActivityBp3Content,
            ConstraintLayout notifPanelActivityBpList, TextView notifPanelActivityContent,
            TextView notifPanelActivitySubtitle) {
        this.rootView = rootView;
        this.notifPanelActivityBp1Content = notifPanelActivityBp1Content;
        this.notifPanelActivityBp2Content = notifPanelActivityBp2Content;
        this.notifPanelActivityBp3Content = notifPanelActivityBp3Content;
        this.notifPanelActivityBpList = notifPanelActivityBpList;
        this.notifPanelActivityContent = notifPanelActivityContent;
        this.notifPanelActivitySubtitle = notifPanelActivitySubtitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
