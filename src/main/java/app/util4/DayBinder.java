package app.util4;

import android.view.View;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

/**
 * Binds one day, given as a non-null Calendar, onto a View.
 */
public interface DayBinder {
	void bind(@NotNull View view, @NotNull Calendar day);
}
