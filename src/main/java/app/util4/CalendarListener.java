package app.util4;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

/**
 * Receives either one chosen date or a start and end date, all as non-null Calendar values.
 */
public interface CalendarListener {
	void onDateSelected(@NotNull Calendar date);

	void onRangeSelected(@NotNull Calendar startDate, @NotNull Calendar endDate);
}
