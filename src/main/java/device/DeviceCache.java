package device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The device's fixed description (manufacturer, model, OS version, SIM slots), read once by the
 * device KPI provider and kept for the later KPIs.
 */
public final class DeviceCache {
    private String manufacturer;
    private String model;
    private String osVersion;
    private Integer simSlotCount;

    private synchronized void load(Context context) {
        if (manufacturer != null) {
            return;
        }
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the slot count stays unknown.
        simSlotCount = telephonyManager != null ? telephonyManager.getPhoneCount() : null;
    }

    public String getManufacturer(Context context) {
        load(context);
        return manufacturer;
    }

    public String getModel(Context context) {
        load(context);
        return model;
    }

    public String getOsVersion(Context context) {
        load(context);
        return osVersion;
    }

    public Integer getSimSlotCount(Context context) {
        load(context);
        return simSlotCount;
    }
}
