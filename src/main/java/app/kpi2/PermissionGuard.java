package app.kpi2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;

import app.error.TestErrorException;
import network.RoamingType;

/**
 * Checks before the spooler sends KPIs or geocodes one, against the roaming settings.
 */
public abstract class PermissionGuard {

    public abstract static class PermissionCheck {

        /**
         * While the device roams: refused when roaming is not allowed, when the mode is OFF, or
         * when the mode is WIFI_ONLY and the active network is not Wi-Fi. Outside roaming every
         * mode passes. A missing mode is a configuration error.
         */
        public static void check(Context context, KpiProviderHost providers, boolean allowRoaming, RoamingMode mode) throws DeniedException, ConfigException {
            if (mode == null) {
                throw new ConfigException("No roaming mode configured");
            }
            EQRadioKpiPart radio = new EQRadioKpiPart();
            providers.fillKpi(radio);
            RoamingType netState = radio.getNetState();
            boolean roaming = netState == RoamingType.ROAMING || netState == RoamingType.ROAMING_INTERNATIONAL || netState == RoamingType.ROAMING_NATIONAL;
            if (!roaming) {
                return;
            }
            if (!allowRoaming || mode == RoamingMode.OFF) {
                throw new DeniedException("Not allowed while roaming");
            }
            if (mode == RoamingMode.WIFI_ONLY && !isOnWifi(context)) {
                throw new DeniedException("Only allowed on Wi-Fi while roaming");
            }
        }

        private static boolean isOnWifi(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }

        public static final class DeniedException extends TestErrorException {
            public DeniedException(String message) {
                super(0, message);
            }
        }

        public static final class ConfigException extends TestErrorException {
            public ConfigException(String message) {
                super(0, message);
            }
        }
    }
}
