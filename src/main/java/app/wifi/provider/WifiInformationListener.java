/*
 * Callback2 listener that receives the previous and current WifiInformation when it changes;
 * either may be null.
 */
package app.wifi.provider;

import app.monitor.Callback2;

import app.wifi.scan.WifiInformation;

import org.jetbrains.annotations.Nullable;

public interface WifiInformationListener extends Callback2 {
    void onWifiInformationChanged(@Nullable WifiInformation previous, @Nullable WifiInformation current);
}
