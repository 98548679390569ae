/*
 * Click handler that turns the host fragment's marketing option on and then refreshes its
 * accessibility descriptions, in that order so the descriptions match the new selection.
 */
package app.ui.content;

import android.view.View;

public final class EnableScreeningListener implements View.OnClickListener {
    public final AntispamPhoneCardFragment host;

    public EnableScreeningListener(AntispamPhoneCardFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        AntispamPhoneCardFragment fragment = host;
        fragment.selectMarketing(true);
        fragment.updateAccessibilityDescriptions();
    }
}
