package mscore;

/**
 * Names of the MScoreResponse codes, for logs.
 */
public final class ResponseCodes {
    private ResponseCodes() {
    }

    public static String describe(int code) {
        switch (code) {
            case 1:
                return "SUCCESS";
            case 2:
                return "INVALID_PARAMETERS";
            case 3:
                return "HTTP_ERROR";
            case 4:
                return "EXCEPTION";
            case 5:
                return "TIMEOUT";
            case 6:
                return "CAPTIVE_PORTAL";
            case 7:
                return "NO_RESULTS";
            default:
                return "UNKNOWN(" + code + ")";
        }
    }
}
