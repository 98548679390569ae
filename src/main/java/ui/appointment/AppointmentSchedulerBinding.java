/*
 * Holds the scheduler screen's eleven views as final fields set once by the constructor; getRoot
 * returns the ConstraintLayout root.
 */
package ui.appointment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdedex.lpdatepicker.ui.CustomButton;
import com.evdedex.lpdatepicker.ui.CustomTextView;
import com.evdedex.lpappointmentscheduler.views.LPAppointmentWeekView;

/**
 * View-binding holder for the appointment scheduler layout (appointment_scheduler_fragment): its views under
 * their layout ids, in the order the fragment binds them.
 */
public final class AppointmentSchedulerBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The same object that getRoot hands out, so attaching the layout through either one gives the
     * identical view.
     */
    public final ConstraintLayout root;
    public final RecyclerView appointmentList;
    public final LPAppointmentWeekView appointmentWeekView;
    public final CustomButton buttonConfirm;
    public final ImageView closeButton;
    public final View divider;
    public final CustomTextView headerDate;
    public final CustomTextView headerTitle;
    public final ImageButton nextWeekButton;
    public final ImageButton prevWeekButton;
    public final CustomTextView weekDateView;

    /**
     * Stores each argument as given with no null checks, so a view the layout lacks stays null in
     * its field and fails only where it is first used.
     */
    public AppointmentSchedulerBinding(ConstraintLayout root, RecyclerView appointmentList, LPAppointmentWeekView appointmentWeekView, CustomButton buttonConfirm, ImageView closeButton, View divider, CustomTextView headerDate, CustomTextView headerTitle, ImageButton nextWeekButton, ImageButton prevWeekButton, CustomTextView weekDateView) {
        this.root = root;
        this.appointmentList = appointmentList;
        this.appointmentWeekView = appointmentWeekView;
        this.buttonConfirm = buttonConfirm;
        this.closeButton = closeButton;
        this.divider = divider;
        this.headerDate = headerDate;
        this.headerTitle = headerTitle;
        this.nextWeekButton = nextWeekButton;
        this.prevWeekButton = prevWeekButton;
        this.weekDateView = weekDateView;
    }

    @Override
    public View getRoot() {
        // The cast widens ConstraintLayout to View and cannot fail; a null root returns null.
        return (View)this.root;
    }
}
