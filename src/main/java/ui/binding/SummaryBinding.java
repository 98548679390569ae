package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// Views of new_appointment_summary_fragment (the booking summary, appointment2.NewAppointmentSummaryFragment).
public final class SummaryBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final Button newAppointmentSummaryFragmentBtBack;
    public final Button newAppointmentSummaryFragmentBtConfirm;
    public final TextView tvComment;
    public final TextView tvCommentTitle;
    public final TextView tvDate;
    public final TextView tvEmail;
    public final TextView tvMobile;
    public final TextView tvActor;
    public final TextView tvCheckTitle;
    public final TextView tvMotif;

    public SummaryBinding(LinearLayout root, Button btBack, Button btConfirm, TextView tvComment, TextView tvCommentTitle,
                          TextView tvDate, TextView tvEmail, TextView tvMobile, TextView tvActor, TextView tvCheckTitle,
                          TextView tvMotif) {
        this.root = root;
        this.newAppointmentSummaryFragmentBtBack = btBack;
        this.newAppointmentSummaryFragmentBtConfirm = btConfirm;
        this.tvComment = tvComment;
        this.tvCommentTitle = tvCommentTitle;
        this.tvDate = tvDate;
        this.tvEmail = tvEmail;
        this.tvMobile = tvMobile;
        this.tvActor = tvActor;
        this.tvCheckTitle = tvCheckTitle;
        this.tvMotif = tvMotif;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
