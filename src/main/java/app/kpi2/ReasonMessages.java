/*
 * Turns a reason code into an English message, filling some messages with a field of the given
 * NetworkSnapshot. Locale.ENGLISH keeps the formatting the same whatever the device locale.
 */
package app.kpi2;

import java.util.Locale;

public final class ReasonMessages {
    public static String describeReason(FlaggedValue flaggedValue, NetworkSnapshot networkSnapshot) {
        // Switches on the ordinal of the reason value.
        switch (flaggedValue.value - 1) {
            // Because the switch subtracts one, value 1 arrives here and value 17 reaches case 16.
            // Any value below 1 or above 17 falls to default and throws
            // IncompatibleClassChangeError.
            case 0:
                return "Unknown reason";
            case 1:
                // Each %s field is printed through its toString, and a null field prints as the
                // text null.
                return String.format(Locale.ENGLISH, "No SIM available (%s)", networkSnapshot.simStatus);
            case 2:
                return String.format(Locale.ENGLISH, "No network available (%s)", networkSnapshot.simSubscription);
            case 3:
                return "Airplane enabled";
            case 4:
                return String.format(Locale.ENGLISH, "No data available (%s)", networkSnapshot.cellInfo);
            case 5:
                return "Data disabled by user";
            case 6:
                // The text -d is printed right after the connection state.
                return String.format(Locale.ENGLISH, "No data available (%s-d)", networkSnapshot.connectionState);
            case 7:
                // signalLevel 1, 2 and 3 map to the three data saver status names. Any other
                // value, including 0, prints NONE.
                String str = "NONE";
                int i = networkSnapshot.signalLevel;
                if (i == 1) {
                    str = "RESTRICT_BACKGROUND_STATUS_DISABLED";
                } else if (i == 2) {
                    str = "RESTRICT_BACKGROUND_STATUS_WHITELISTED";
                } else if (i == 3) {
                    str = "RESTRICT_BACKGROUND_STATUS_ENABLED";
                }
                return String.format(Locale.ENGLISH, "Active Network access restricted by data saver: %s", str);
            case 8:
                return String.format(Locale.ENGLISH, "Active Network access is restricted: %s", networkSnapshot.connectionState);
            case 9:
                return "Roaming protection is enabled";
            case 10:
                return "User currently use this device (screen is turn on)";
            case 11:
                return "WiFi Mode is enabled";
            case 12:
                return String.format(Locale.ENGLISH, "Filters conditions not met (%s)", networkSnapshot.techKpi);
            case 13:
                return "Trigger happened outside an active test period";
            case 14:
                return "No event received during the allotted time";
            case 15:
                return "No network status available";
            case 16:
                return "Test has been canceled";
            default:
                throw new IncompatibleClassChangeError();
        }
    }
}
