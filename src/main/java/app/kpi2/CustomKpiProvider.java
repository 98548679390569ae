package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.location.client.LocationClient;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;

import alerting.log.LogUtils;

import java.util.ArrayList;

/**
 * Fills EQCustomKpiPart values from settings preferences. startKpi and stopKpi do nothing, and
 * matches3 and accept always return false.
 */
public final class CustomKpiProvider extends KpiProvider {
    public final SettingsPrefs mSettingsPreferences;

    public CustomKpiProvider(Context context, DefaultPolicy policy,
            ScenarioListener permissionChecker, KpiProviderHost.HostMarker callback,
            SettingsPrefs settings, KpiProviderHost host, LocationClient locationClient,
            Looper looper) {
        super(context, policy, permissionChecker, host, locationClient, looper, callback, 2);
        this.mSettingsPreferences = settings;
    }

    @Override
    public final void startKpi() {
    }

    @Override
    public final EQKpiInterface enrich(EQKpiInterface kpiPart) {
        // Any other part type throws UnsupportedOperationException.
        if (!(kpiPart instanceof EQCustomKpiPart)) {
            throw new UnsupportedOperationException();
        } else {
            EQCustomKpiPart customKpiPart = (EQCustomKpiPart) kpiPart;

            // Slots 0, 1 and 2 feed setters 1, 2 and 3. The string, integer and double keys of a
            // slot are read independently, and an absent key leaves that field of the part
            // untouched.
            for (int i = 0; i < 3; ++i) {
                SharedPreferences prefs = this.mSettingsPreferences.prefs;
                // getString throws ClassCastException if a slot key holds a non-string value.
                if (prefs.contains(SettingsPrefs.getCustomPrefKey(i, "STRING"))) {
                    String customString =
                            prefs.getString(SettingsPrefs.getCustomPrefKey(i
                                    , "STRING"), null);
                    if (customString != null) {
                        if (i != 0) {
                            if (i != 1) {
                                if (i == 2) {
                                    customKpiPart.setCustomString3(customString);
                                }
                            } else {
                                customKpiPart.setCustomString2(customString);
                            }
                        } else {
                            customKpiPart.setCustomString1(customString);
                        }
                    }
                }

                if (prefs.contains(SettingsPrefs.getCustomPrefKey(i, "INTEGER"))) {
                    // The integer is stored as a string and parsed. "42" sets 42, while a
                    // non-numeric string throws NumberFormatException out of enrich.
                    Integer customInteger = Integer.valueOf(prefs.getString(SettingsPrefs.getCustomPrefKey(i, "INTEGER"), null));
                    if (customInteger != null) {
                        if (i != 0) {
                            if (i != 1) {
                                if (i == 2) {
                                    customKpiPart.setCustomInteger3(customInteger);
                                }
                            } else {
                                customKpiPart.setCustomInteger2(customInteger);
                            }
                        } else {
                            customKpiPart.setCustomInteger1(customInteger);
                        }
                    }
                }

                if (prefs.contains(SettingsPrefs.getCustomPrefKey(i, "DOUBLE"))) {
                    // Doubles are stored as strings too. "1.5" sets 1.5, and text that does not
                    // parse throws NumberFormatException.
                    Double customDouble = Double.valueOf(prefs.getString(SettingsPrefs.getCustomPrefKey(i, "DOUBLE"), null));
                    if (customDouble != null) {
                        if (i != 0) {
                            if (i != 1) {
                                if (i == 2) {
                                    customKpiPart.setCustomDouble3(customDouble);
                                }
                            } else {
                                customKpiPart.setCustomDouble2(customDouble);
                            }
                        } else {
                            customKpiPart.setCustomDouble1(customDouble);
                        }
                    }
                }
            }

            LogUtils.logVerbose("V3D-EQ-CUSTOM", customKpiPart.toString());
            return customKpiPart;
        }
    }

    @Override
    public final boolean matches3(EQKpiInterface kpiPart) {
        return false;
    }

    @Override
    public final void stopKpi() {
    }

    @Override
    public final boolean accept(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public final ArrayList getDependencies() {
        ArrayList list = new ArrayList(1);
        list.add(EQCustomKpiPart.class);
        return list;
    }
}
