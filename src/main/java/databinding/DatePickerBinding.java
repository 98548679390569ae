package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView;
import com.evdedex.lpdatepicker.ui.CustomButton;
import com.evdedex.lpdatepicker.ui.CustomTextView;

/**
 * View binding of fragment_date_picker (DatePickerFragment looks the views up and builds it).
 */
public final class DatePickerBinding implements ViewBinding {
	@NonNull private final ConstraintLayout rootView;
	@NonNull public final ConstraintLayout bottomWrapper;
	@NonNull public final CustomButton confirmButton;
	@NonNull public final LPDateRangeCalendarView calendarView;
	@NonNull public final ConstraintLayout datesWrapper;
	@NonNull public final View divider;
	@NonNull public final View divider2;
	@NonNull public final LinearLayout endDateLayout;
	@NonNull public final ImageView arrowImage;
	@NonNull public final ImageView closeImage;
	@NonNull public final ImageView monthArrowImage;
	@NonNull public final ImageView yearArrowImage;
	@NonNull public final Spinner monthSpinner;
	@NonNull public final Spinner yearSpinner;
	@NonNull public final LinearLayout startDateLayout;
	@NonNull public final CustomTextView endDateText;
	@NonNull public final CustomTextView endDayOfWeekText;
	@NonNull public final CustomTextView headerText;
	@NonNull public final CustomTextView startDateText;
	@NonNull public final CustomTextView startDayOfWeekText;

	public DatePickerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomWrapper,
			@NonNull CustomButton confirmButton, @NonNull LPDateRangeCalendarView calendarView,
			@NonNull ConstraintLayout datesWrapper, @NonNull View divider, @NonNull View divider2,
			@NonNull LinearLayout endDateLayout, @NonNull ImageView arrowImage, @NonNull ImageView closeImage,
			@NonNull ImageView monthArrowImage, @NonNull ImageView yearArrowImage, @NonNull Spinner monthSpinner,
			@NonNull Spinner yearSpinner, @NonNull LinearLayout startDateLayout, @NonNull CustomTextView endDateText,
			@NonNull CustomTextView endDayOfWeekText, @NonNull CustomTextView headerText,
			@NonNull CustomTextView startDateText, @NonNull CustomTextView startDayOfWeekText) {
		this.rootView = rootView;
		this.bottomWrapper = bottomWrapper;
		this.confirmButton = confirmButton;
		this.calendarView = calendarView;
		this.datesWrapper = datesWrapper;
		this.divider = divider;
		this.divider2 = divider2;
		this.endDateLayout = endDateLayout;
		this.arrowImage = arrowImage;
		this.closeImage = closeImage;
		this.monthArrowImage = monthArrowImage;
		this.yearArrowImage = yearArrowImage;
		this.monthSpinner = monthSpinner;
		this.yearSpinner = yearSpinner;
		this.startDateLayout = startDateLayout;
		this.endDateText = endDateText;
		this.endDayOfWeekText = endDayOfWeekText;
		this.headerText = headerText;
		this.startDateText = startDateText;
		this.startDayOfWeekText = startDayOfWeekText;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
