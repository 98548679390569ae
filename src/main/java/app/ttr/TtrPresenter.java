/*
 * Sets up the TTR popup and the off-hours messages for a screen. Feature flags decide whether
 * off-hours messages and the popup are enabled, and which display mode the popup uses. The popup
 * is anchored to the recycler view found under the parent, and an OffHoursMessages is built for
 * the off-hours view. The activity and anchor are held only through weak references.
 */
package app.ttr;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.broadcast2.ReceiverRegistration;
import app.chat.ui.FragmentRefCallback;
import config.FeatureFlags;
import app.core.TtrProvider;

import com.orange.mysosh.R;

import java.lang.ref.WeakReference;

public final class TtrPresenter {

	@Nullable
	public final TtrPopup ttrPopup;
	@NonNull
	public final WeakReference<Context> fragmentRef;
	@Nullable
	public final OffHoursMessages messages;
	public final boolean offHoursEnabled;
	public final boolean popupEnabled;
	@Nullable
	public final TtrProvider provider;
	/**
	 * Neither timer is set by the constructor; both start null.
	 */
	@Nullable
	public ReceiverRegistration backupTimer;
	@Nullable
	public ReceiverRegistration offHoursTimer;

	public TtrPresenter(@NonNull final FragmentActivity fragment, final @NonNull Resources res,
				 @NonNull final View parent, final @Nullable FragmentRefCallback ttrInterface) {
		this.offHoursEnabled = FeatureFlags.getBoolean(R.bool.ttr_message_off_hours_enabled);
		// popupEnabled is the inverse of the disableTTRPopup flag.
		this.popupEnabled = !FeatureFlags.getBoolean(R.bool.disableTTRPopup);
		this.provider = ttrInterface;

		// findViewById returns null when the id is absent under the parent; the popup then holds a
		// weak reference to null.
		final View anchor = parent.findViewById(R.id.lpui_recycler_view);
		this.ttrPopup = new TtrPopup();
		this.ttrPopup.anchor = new WeakReference<>(anchor);

		// Timestamp mode is paired with the message-with-timestamp string; otherwise SHORTLY mode
		// is paired with the no-timestamp string.
		if (FeatureFlags.getBoolean(R.bool.show_timestamp_in_ttr_notification)) {
			this.ttrPopup.displayMode = TtrPopup.DisplayMode.TIMESTAMP;
			this.ttrPopup.message = res.getString(R.string.lp_ttr_message_with_timestamp);
		} else {
			this.ttrPopup.displayMode = TtrPopup.DisplayMode.SHORTLY;
			this.ttrPopup.message = res.getString(R.string.lp_ttr_message_no_timestamp);
		}

		// The cast requires the view with this id to be a TextView.
		final TextView offHoursView = (TextView) parent.findViewById(R.id.lpmessaging_ui_off_hours_view);
		this.messages = new OffHoursMessages(res, offHoursView);
		this.fragmentRef = new WeakReference<>(fragment);
	}
}
