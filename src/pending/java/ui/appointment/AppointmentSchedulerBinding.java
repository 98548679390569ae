package ui.appointment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.lpappointmentscheduler.views.CustomButton;
import com.evdedex.lpappointmentscheduler.views.CustomTextView;
import com.evdedex.lpappointmentscheduler.views.LPAppointmentWeekView;

/**
 * View-binding holder for the appointment scheduler layout.
 */
public final class AppointmentSchedulerBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView appointmentList;
    public final LPAppointmentWeekView weekView;
    public final CustomButton bookButton;
    public final ImageView avatar;
    public final View divider;
    public final CustomTextView titleText;
    public final CustomTextView subtitleText;
    public final ImageButton previousButton;
    public final ImageButton nextButton;
    public final CustomTextView dateText;

    /**
     * Stores each view as given, with no null checks, so a missing view shows up only when its
     * field is used.
     */
    public AppointmentSchedulerBinding(ConstraintLayout root, RecyclerView appointmentList, LPAppointmentWeekView weekView, CustomButton bookButton, ImageView avatar, View divider, CustomTextView titleText, CustomTextView subtitleText, ImageButton previousButton, ImageButton nextButton, CustomTextView dateText) {
        this.root = root;
        this.appointmentList = appointmentList;
        this.weekView = weekView;
        this.bookButton = bookButton;
        this.avatar = avatar;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.dateText = dateText;
    }

    /**
     * Only the root goes through the interface; the other views are reached through the public
     * fields.
     */
    @Override
    public View getRoot() {
        // The cast only widens and cannot fail.
        return (View)this.root;
    }
}
