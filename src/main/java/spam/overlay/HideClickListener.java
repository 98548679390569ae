/*
 * Click handler that hides the spam overlay without recording anything, unlike CloseClickListener,
 * which tracks an event first.
 */
package spam.overlay;

import android.view.View;

public final class HideClickListener implements View.OnClickListener {
    public final SpamOverlayView dialog;

    public HideClickListener(SpamOverlayView spamOverlayView) {
        this.dialog = spamOverlayView;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.hide();
    }
}
