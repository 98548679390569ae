/*
 * Serializable container for one capture run: telephony, device and Wi-Fi capture objects created
 * with the session, a mutable interval and an optional error message.
 */
package app.network.capture;

import com.orange.labs.mrnetworkcore.model.DeviceCapture;
import com.orange.labs.mrnetworkcore.model.TelephonyCapture;
import com.orange.labs.mrnetworkcore.model.WifiCapture;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class NetworkCaptureSession implements Serializable {
    /**
     * Starts at 6 and is not final, so callers may change it after construction.
     */
    public int interval = 6;
    @Nullable
    public final TelephonyCapture telephony = new TelephonyCapture();
    @Nullable
    public final DeviceCapture device = new DeviceCapture();
    @Nullable
    public final WifiCapture wifi = new WifiCapture();
    @Nullable
    public String errorMessage = null;
}
