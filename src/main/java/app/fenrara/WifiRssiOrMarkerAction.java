package app.fenrara;

import android.net.wifi.WifiInfo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.compose.MarkerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import fenrara.ExtenderSetupViewModel;
import app.wifi.scan.WifiInformation;

public final class WifiRssiOrMarkerAction implements Function0 {
    public final int kind;
    public final Object target;

    public WifiRssiOrMarkerAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 clears the error state, and kind 1 makes a MarkerState at the LatLng. Other kinds
        // return the RSSI as an Integer, or null when no WifiInfo was captured.
        switch (this.kind) {
            case 0:
                ((ExtenderSetupViewModel) this.target).dismissError();
                return Unit.INSTANCE;
            case 1:
                return MarkerState.Companion.invoke((LatLng) this.target);
            default:
                {
                    WifiInfo wifiInfo = ((WifiInformation) this.target).getWifiInfo();
                    return wifiInfo != null ? Integer.valueOf(wifiInfo.getRssi()) : null;
                }
        }
    }
}
