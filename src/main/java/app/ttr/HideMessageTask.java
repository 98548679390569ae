/*
 * Hides the off-hours message view, but only if the owner's weak reference still holds it.
 */
package app.ttr;

import android.view.View;
import android.widget.TextView;

public final class HideMessageTask implements Runnable {

	public final OffHoursMessages owner;


	public HideMessageTask(final OffHoursMessages owner) {
		this.owner = owner;
	}


	@Override
	public final void run() {
		final TextView view = this.owner.offHoursView.get();
		if(view != null) {
			view.setVisibility(View.GONE);
		}
	}
}
