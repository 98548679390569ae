/*
 * Opens the service settings SharedPreferences file in mode 0, which is private to the app, and
 * maps a custom-setting slot to its preference key.
 */
package app.kpi2;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsPrefs {
  public final SharedPreferences prefs;

  public SettingsPrefs(Context appContext) {
    this.prefs = appContext.getSharedPreferences("com.v3d.vallelix.PREF_SETTINGS_SERVICE", 0);
  }

  /**
   * Index 0, 1 or 2 with type INTEGER, STRING or DOUBLE gives the key ending in 1 to 3, so (1,
   * "STRING") gives PREF_SETTINGS_CUSTOM_STRING_2. Any other index or type gives null.
   */
  public static String getCustomPrefKey(int index, String type) {
    switch (type) {
      case "INTEGER":
        return index != 0
            ? (index != 1
                ? (index != 2 ? null : "PREF_SETTINGS_CUSTOM_INT_3")
                : "PREF_SETTINGS_CUSTOM_INT_2")
            : "PREF_SETTINGS_CUSTOM_INT_1";
      case "STRING":
        return index != 0
            ? (index != 1
                ? (index != 2 ? null : "PREF_SETTINGS_CUSTOM_STRING_3")
                : "PREF_SETTINGS_CUSTOM_STRING_2")
            : "PREF_SETTINGS_CUSTOM_STRING_1";
      case "DOUBLE":
        return index != 0
            ? (index != 1
                ? (index != 2 ? null : "PREF_SETTINGS_CUSTOM_DOUBLE_3")
                : "PREF_SETTINGS_CUSTOM_DOUBLE_2")
            : "PREF_SETTINGS_CUSTOM_DOUBLE_1";
      default:
        return null;
    }
  }
}
