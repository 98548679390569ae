/*
 * Compose restart lambda that calls LanmeZoScreens.OptionsSection again with the captured offer
 * details, title, header flag and expanded flag, so the runtime can redraw the options section.
 */
package app.offer.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.o2.model.o2.details.LanmeZoDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ValreRexComposable implements Function2 {
    public final LanmeZoDetails offerDetails;
    public final String title;
    public final boolean showHeader;
    public final boolean expanded;
    /**
     * Changed-parameter mask from the first OptionsSection call.
     */
    public final int changedBits;

    public ValreRexComposable(LanmeZoDetails offerDetails, String title, boolean showHeader, boolean expanded, int changedBits) {
        this.offerDetails = offerDetails;
        this.title = title;
        this.showHeader = showHeader;
        this.expanded = expanded;
        this.changedBits = changedBits;
    }

    @Override
    public final Unit invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        // Setting the lowest bit forces the restart to run the call; a saved 2 becomes 3.
        int update = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        LanmeZoScreens.OptionsSection(offerDetails, title, showHeader, expanded, composer, update);
        return Unit.INSTANCE;
    }
}
