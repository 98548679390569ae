/*
 * A no-argument callback that records an analytics event for generating a wifi security-key QR
 * code. It then starts the screen whose intent the registered navigation provider builds from the
 * captured label, network name, key, key id and the elbedex value, and finally clears a captured
 * busy flag. The busy flag is reset only after startActivity returns.
 */
package app.equipment3;

import android.content.Context;

import java.util.HashMap;

import analytics4.AnalyticsTracker;
import androidx.compose.runtime.MutableState;
import app.DeeplinkIntentFactory;
import util.StringUtils;
import app.config4.ProviderRegistry;
import app.navigation.links.LinkIntentFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GenerateWifiQrCodeAction implements Function0<Unit> {
    public final MutableState<Boolean> $busyState;
    public final Context $context;
    public final String $displayedLabel;
    public final String $keyId;
    public final String $elbedex;
    public final String $networkName;
    public final String $securityKey;
    public final HashMap<String, String> $trackingParams;

    public GenerateWifiQrCodeAction(Context context, String displayedLabel, String networkName, String securityKey, String elbedex, String keyId, HashMap<String, String> trackingParams, MutableState<Boolean> busyState) {
        this.$context = context;
        this.$displayedLabel = displayedLabel;
        this.$networkName = networkName;
        this.$securityKey = securityKey;
        this.$elbedex = elbedex;
        this.$keyId = keyId;
        this.$trackingParams = trackingParams;
        this.$busyState = busyState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        String keyId = this.$keyId;
        // A null key id becomes an empty string only for the event name joined by
        // StringUtils.concat; the intent below still receives the raw captured key id, which may
        // be null.
        if (keyId == null) {
            keyId = "";
        }
        AnalyticsTracker.track(416, StringUtils.concat("cle_securite_wifi_", keyId, "_elbedex"), "generer_qrcode_cle_securite_wifi_elbedex", "cle_securite_wifi_elbedex_0", "generer_qrcode_cle_securite_wifi_elbedex", this.$elbedex, null, this.$trackingParams);
        LinkIntentFactory navigationProvider = ProviderRegistry.getNavigationProvider();
        Context context = this.$context;
        // The navigation provider is cast to DeeplinkIntentFactory. If it is any other type, this
        // line throws ClassCastException and the busy flag stays as it was.
        context.startActivity(((DeeplinkIntentFactory) navigationProvider).wifiQrCode(context, this.$displayedLabel, this.$networkName, this.$securityKey, this.$keyId, 0, this.$elbedex));
        this.$busyState.setValue(false);
        return Unit.INSTANCE;
    }
}
