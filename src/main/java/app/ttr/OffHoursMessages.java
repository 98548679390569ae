/*
 * Gathers the strings for the off-hours notice from resources: the message, its today and tomorrow
 * variants, a time zone id, and time and date formats. It also keeps a weak reference to the view
 * that shows the notice and a Handler for posting work such as HideMessageTask.
 */
package app.ttr;

import android.content.res.Resources;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orange.mysosh.R;

import java.lang.ref.WeakReference;

public final class OffHoursMessages {

	@NonNull
	public final Handler handler;
	/**
	 * Held weakly so this object does not keep the view alive; HideMessageTask does nothing once
	 * the reference is cleared.
	 */
	@NonNull
	public final WeakReference<TextView> offHoursView;
	@Nullable
	public HideMessageTask hideTask = null;

	@NonNull
	public final String dateFormat;
	@NonNull
	public final String offHoursMessage;
	@NonNull
	public final String timeFormat;
	@NonNull
	public final String timeZoneId;
	@NonNull
	public final String todayMessage;
	@NonNull
	public final String tomorrowMessage;


	public OffHoursMessages(@NonNull final Resources res, @NonNull final TextView offHoursView) {
		this.offHoursMessage = res.getString(R.string.lp_ttr_message_off_hours_message);
		this.todayMessage = res.getString(R.string.lp_ttr_message_off_hours_message_today);
		this.tomorrowMessage = res.getString(R.string.lp_ttr_message_off_hours_message_tomorrow);
		this.timeZoneId = res.getString(R.string.lp_ttr_message_off_hours_time_zone_id);
		this.timeFormat = res.getString(R.string.lp_time_format);
		this.dateFormat = res.getString(R.string.lp_date_format);
		this.offHoursView = new WeakReference<>(offHoursView);
		// new Handler() binds to the Looper of the constructing thread, so the constructor must
		// run on a thread that has one, such as the UI thread.
		this.handler = new Handler();
	}
}
