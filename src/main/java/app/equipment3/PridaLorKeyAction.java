/*
 * A no-argument callback that records a share-security-key analytics event and opens the system
 * share chooser with a plain-text message. The message is built from a string resource and the
 * captured network name and key. Finally the callback clears a captured Compose flag.
 */
package app.equipment3;

import android.content.Context;
import android.content.Intent;

import com.orange.mysosh.R;

import java.util.HashMap;

import analytics4.AnalyticsTracker;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PridaLorKeyAction implements Function0<Unit> {
    public final Context $context;
    public final MutableState<Boolean> $flagState;
    public final String $label;
    public final String $networkName;
    public final String $securityKey;
    public final HashMap<String, String> $trackingParams;

    public PridaLorKeyAction(Context context, String networkName, String securityKey, String label, String ignored, HashMap<String, String> trackingParams, MutableState<Boolean> flagState) {
        this.$context = context;
        this.$networkName = networkName;
        this.$securityKey = securityKey;
        this.$label = label;
        this.$trackingParams = trackingParams;
        this.$flagState = flagState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        AnalyticsTracker.track(416, "cle_securite_wifi_elbedex", "partager_cle_securite_wifi_elbedex", "cle_securite_wifi_elbedex", "partager_cle_securite_wifi_elbedex", this.$label, null, this.$trackingParams);
        // ACTION_SEND with the text/plain type lets any app that accepts plain text be offered as
        // a target.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // getString fills the resource's format placeholders with the network name and the
        // security key, passed in that order, so the shared text contains the key itself.
        intent.putExtra("android.intent.extra.TEXT", this.$context.getString(R.string.zenlania_nominal_wifi_share_security_key_share_content, this.$networkName, this.$securityKey));
        // createChooser with a null title shows the platform's default chooser. The flag is
        // cleared only after startActivity returns, so a failed launch leaves it set.
        this.$context.startActivity(Intent.createChooser(intent, null));
        this.$flagState.setValue(false);
        return Unit.INSTANCE;
    }
}
