/*
 * Runs the given callback when any dialog button is clicked, whichever button it is, and does
 * nothing when no callback was given.
 */
package app.scheduling;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
	public final Function0 action;

	public DialogConfirmListener(Function0 action) {
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (action != null) {
			action.invoke();
		}
	}
}
