/*
 * Supplier that reads the REMOTE_CONFIG_KEY string extra from the activity's launch intent each
 * time it is invoked.
 */
package app.panel;

import com.orange.care.panel.ui.PanelActivity;

import kotlin.jvm.functions.Function0;

public final class RemoteConfigKeyProvider implements Function0 {
    public final PanelActivity activity;

    public RemoteConfigKeyProvider(PanelActivity panelActivity) {
        this.activity = panelActivity;
    }

    @Override
    public final Object invoke() {
        String stringExtra = this.activity.getIntent().getStringExtra("REMOTE_CONFIG_KEY");
        // A missing extra becomes an empty string, so callers always receive a non-null key.
        if (stringExtra == null) {
            stringExtra = "";
        }
        return stringExtra;
    }
}
