package datepicker;

import android.graphics.Typeface;

/**
 * Look of the LP date picker's calendar (colours, text sizes, week offset) and how dates are
 * selected; DatePickerStyle reads them from resources and XML attributes.
 */
public interface DatePickerAttributes {

	/**
	 * Ordinal order is the XML attribute's value order and DatePickerFragment's mapping: 0 free
	 * range, 1 single date, 2 fixed range.
	 */
	enum SelectMode {
		FREE_RANGE,
		SINGLE,
		FIXED_RANGE
	}

	boolean isEnabled();

	void setEnabled(boolean enabled);

	int getWeekdayTitleColor();

	int getRangeBgColor();

	float getWeekTextSize();

	float getDateTextSize();

	int getSelectedDateColor();

	int getDefaultDateColor();

	int getRangedDateColor();

	int getDisabledDateColor();

	/** Colour of the circle behind a selected date. */
	int getText();

	Typeface getTypeface();

	int getWeekOffset();

	SelectMode getRangeMode();

	/** Number of days a fixed range covers. */
	int getDaysInWeek();
}
