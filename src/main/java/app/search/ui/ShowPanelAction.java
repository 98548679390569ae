/*
 * Records a click event, then marks the panel as visible through the shared state.
 */
package app.search.ui;

import androidx.compose.runtime.MutableState;

import analytics4.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowPanelAction implements Function0 {

    public final MutableState panelVisible;

    public ShowPanelAction(MutableState panelVisible) {
        this.panelVisible = panelVisible;
    }

    @Override
    public final Object invoke() {
        // Tracking runs first, so the event is recorded even though the state write follows.
        AnalyticsTracker.trackEvent(496, "produits", "clic_das", "produits_resultat_de_recherche", "clic_das", null, null, null);
        Boolean value = true;
        // This only ever sets true; hiding the panel happens elsewhere.
        panelVisible.setValue(value);
        return Unit.INSTANCE;
    }
}
