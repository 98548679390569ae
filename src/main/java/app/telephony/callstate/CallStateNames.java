package app.telephony.callstate;

/**
 * Converts a numeric call-state code from 1 to 10 into its display name.
 */
public final class CallStateNames {
    public static String stateName(int stateCode) {
        switch (stateCode) {
            case 1:
                return "UNKNOWN";

            case 2:
                return "DIAL";

            case 3:
                return "INCOME";

            case 4:
                return "ALERT";

            case 5:
                return "WAIT";

            case 6:
                return "ACTIVE";

            case 7:
                return "HOLD";

            case 8:
                return "OFFHOOK";

            case 9:
                return "IDLE";

            case 10:
                return "TIMEOUT_IDLE";

            default:
                // Any other code returns the four-letter text "null", not a null reference.
                return "null";
        }
    }
}
