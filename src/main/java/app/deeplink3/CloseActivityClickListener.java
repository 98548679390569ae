/*
 * Dialog button handler that finishes the held tunnel activity for any button index; it does not
 * call dismiss on the dialog itself.
 */
package app.deeplink3;

import android.content.DialogInterface;

import com.orange.care.core.ui.link.WebViewTunnelActivity;

public final class CloseActivityClickListener implements DialogInterface.OnClickListener {
    public final WebViewTunnelActivity activity;

    public CloseActivityClickListener(WebViewTunnelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
