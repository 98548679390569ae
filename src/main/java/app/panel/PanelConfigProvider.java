package app.panel;

import com.orange.care.panel.ui.PanelActivity;

import kotlin.jvm.functions.Function0;

/**
 * Builds a new PanelViewModelFactory from the activity's remote config key on every invoke.
 */
public final class PanelConfigProvider implements Function0 {
    public final PanelActivity this$0;

    public PanelConfigProvider(PanelActivity panelActivity) {
        this.this$0 = panelActivity;
    }

    @Override
    public final Object invoke() {
        // remoteConfigKey is read at invoke time, not when this provider is created.
        PanelViewModelFactory panelViewModelFactory = new PanelViewModelFactory(this.this$0.getLazyState());
        return panelViewModelFactory;
    }
}
