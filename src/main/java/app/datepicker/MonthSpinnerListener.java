/*
 * Reacts to a month picked in a spinner by writing that month into a shared Calendar, moving the
 * binding's calendar view to it, and setting the spinner's content description from the picked
 * label. The Calendar, binding and fragment are held by reference, so each selection mutates the
 * Calendar the caller passed in.
 */
package app.datepicker;

import android.view.View;
import android.widget.AdapterView;

import com.orange.mysosh.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.jetbrains.annotations.Nullable;

import databinding.DatePickerBinding;

public final class MonthSpinnerListener implements AdapterView.OnItemSelectedListener {
   public final ArrayList $monthLabels;
   public final ArrayList $monthValues;
   public final Calendar $calendar;
   public final DatePickerBinding $this_calendarUI;
   public final DatePickerFragment $context;

   /**
    * monthValues comes before monthLabels here, the reverse of the field declarations.
    */
   public MonthSpinnerListener(ArrayList monthValues, ArrayList monthLabels, Calendar calendar, DatePickerBinding calendarUI, DatePickerFragment context) {
      this.$monthValues = monthValues;
      this.$monthLabels = monthLabels;
      this.$calendar = calendar;
      this.$this_calendarUI = calendarUI;
      this.$context = context;
   }

   /**
    * The month stored is the index at which the picked label occurs in $monthValues, not the
    * spinner position, so the two lists must hold matching entries; a label missing from
    * $monthValues yields -1.
    */
   @Override
   public void onItemSelected(@Nullable AdapterView<?> parent, @Nullable View view, int position, long id) {
      // 2 is Calendar.MONTH
      this.$calendar.set(2, this.$monthValues.indexOf(this.$monthLabels.get(position)));
      this.$this_calendarUI.calendarView.setCurrentMonth(this.$calendar);
      View monthSpinner = this.$this_calendarUI.monthSpinner;
      DatePickerFragment context = this.$context;
      int descriptionRes = R.string.lp_datepicker_month_spinner_description;
      Object label = this.$monthLabels.get(position);
      Object[] args = new Object[]{label};
      // The picked label fills the format argument of the description string resource.
      String description = context.getString(descriptionRes, args);
      monthSpinner.setContentDescription((CharSequence)description);
   }

   @Override
   public void onNothingSelected(@Nullable AdapterView<?> parent) {
   }
}
