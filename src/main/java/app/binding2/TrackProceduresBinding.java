package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.orange.mysosh.R;
import com.orange.ob1.ui.Ob1ListItem;
import com.orange.ob1.ui.Ob1MessageView;

/** View binding of fragment_track_procedures, the contact and procedures screen (TrackProceduresFragment). */
public final class TrackProceduresBinding implements ViewBinding {
    @NonNull private final NestedScrollView rootView;
    @NonNull public final TextView topBlocTitle;
    @NonNull public final TextView itemTitleTrack;
    @NonNull public final Ob1ListItem itemTrackOrder;
    @NonNull public final Ob1ListItem itemTrackApppt;
    @NonNull public final Ob1ListItem itemTrackTroubleshooting;
    @NonNull public final Ob1ListItem itemTrackComplaints;
    @NonNull public final Ob1ListItem itemTakeAppt;
    @NonNull public final Ob1ListItem itemSubmitComplaint;
    @NonNull public final Ob1ListItem itemSeeConvHistory;
    @NonNull public final Ob1ListItem itemHelpContact;
    @NonNull public final Ob1MessageView linkMediator;

    private TrackProceduresBinding(NestedScrollView rootView, View[] v) {
        this.rootView = rootView;
        topBlocTitle = (TextView) v[0]; itemTitleTrack = (TextView) v[1]; itemTrackOrder = (Ob1ListItem) v[2];
        itemTrackApppt = (Ob1ListItem) v[3]; itemTrackTroubleshooting = (Ob1ListItem) v[4];
        itemTrackComplaints = (Ob1ListItem) v[5]; itemTakeAppt = (Ob1ListItem) v[6];
        itemSubmitComplaint = (Ob1ListItem) v[7]; itemSeeConvHistory = (Ob1ListItem) v[8];
        itemHelpContact = (Ob1ListItem) v[9]; linkMediator = (Ob1MessageView) v[10];
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static TrackProceduresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_track_procedures, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TrackProceduresBinding bind(@NonNull View root) {
        int[] ids = {R.id.track_procedures_tv_title, R.id.track_procedures_tv_title_track, R.id.track_procedures_oli_track_order,
                R.id.track_procedures_oli_track_appt, R.id.track_procedures_oli_track_troubleshooting,
                R.id.track_procedures_oli_track_complaints, R.id.track_procedures_oli_take_appt,
                R.id.track_procedures_oli_submit_complaint, R.id.track_procedures_oli_conv_history,
                R.id.track_procedures_oli_help_contact, R.id.track_procedures_omv_mediator};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new TrackProceduresBinding((NestedScrollView) root, views);
    }
}
