package ui.appointment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdedex.lpdatepicker.ui.CustomTextView;

/**
 * View-binding holder for a slot row of the appointment scheduler (appointment_list_item), with the
 * views its adapter binds. Written, as a generated binding would be, from its caller (AppointmentSlotAdapter).
 */
public final class AppointmentItemBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final CustomTextView description;
    public final ImageView appointmentImage;
    public final CustomTextView time;
    public final CustomTextView title;

    public AppointmentItemBinding(ConstraintLayout root, CustomTextView description, ImageView appointmentImage, CustomTextView time, CustomTextView title) {
        this.root = root;
        this.description = description;
        this.appointmentImage = appointmentImage;
        this.time = time;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
