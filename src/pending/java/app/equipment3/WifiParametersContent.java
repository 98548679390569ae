/*
 * Stores a call to showWifiSharePanel, keeping the wifi parameters, source, two boolean states and
 * parameter map in final fields, and invoke forwards them with the Composer it is given. The int
 * argument is cast and ignored. The stored $changed mask, with its lowest bit set, goes through
 * updateChangedFlags instead.
 */
package app.equipment3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.mlb.model.WifiParameters;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WifiParametersContent implements Function2 {
    public final WifiParameters $wifiParameters;
    public final String $source;
    public final MutableState<Boolean> $isVisible;
    /**
     * Typed as a boolean state and passed to the panel as is.
     */
    public final MutableState<Boolean> $selectedWifiSid;
    public final HashMap<String, String> $parameters;
    public final int $changed;

    public WifiParametersContent(WifiParameters wifiParameters, String source, MutableState<Boolean> isVisible, MutableState<Boolean> selectedWifiSid, HashMap<String, String> parameters, int changed) {
        this.$wifiParameters = wifiParameters;
        this.$source = source;
        this.$isVisible = isVisible;
        this.$selectedWifiSid = selectedWifiSid;
        this.$parameters = parameters;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((java.lang.Number) p1).intValue();
        WifiSharePanelKt.showWifiSharePanel(this.$wifiParameters, this.$source, this.$isVisible, this.$selectedWifiSid, this.$parameters, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
