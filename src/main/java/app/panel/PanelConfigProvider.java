/*
 * Supplier that builds a new PanelViewModelFactory from the activity's lazy state on every invoke;
 * it caches nothing, so any reuse is up to the caller.
 */
package app.panel;

import com.orange.care.panel.ui.PanelActivity;

import kotlin.jvm.functions.Function0;

public final class PanelConfigProvider implements Function0 {
    public final PanelActivity activity;

    public PanelConfigProvider(PanelActivity panelActivity) {
        this.activity = panelActivity;
    }

    @Override
    public final Object invoke() {
        PanelViewModelFactory panelViewModelFactory = new PanelViewModelFactory(this.activity.getLazyState());
        return panelViewModelFactory;
    }
}
