/*
 * A Composer-and-Integer callback that renders EquipmentInstallSection.YoutubeSection with the
 * captured video URL, smart-autotracking switch and tracking parameters. Its boxed invoke only
 * unboxes the Integer and calls the int overload.
 */
package app.equipment3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TrackedLabelComposable implements Function2<Composer, Integer, Unit> {
    public final boolean $enableSmartAutotracking;
    public final HashMap<String, String> $trackingParams;
    public final String $videoUrl;

    public TrackedLabelComposable(String videoUrl, boolean enableSmartAutotracking, HashMap<String, String> trackingParams, int changed) {
        this.$videoUrl = videoUrl;
        this.$enableSmartAutotracking = enableSmartAutotracking;
        this.$trackingParams = trackingParams;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The changed flags are always updateChangedFlags of the fixed value 49, independent of
        // the argument passed to invoke.
        EquipmentInstallSection.YoutubeSection(this.$videoUrl, this.$enableSmartAutotracking, this.$trackingParams, composer, RecomposeScopeImplKt.updateChangedFlags(49));
    }
}
