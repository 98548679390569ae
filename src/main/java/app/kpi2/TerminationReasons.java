/*
 * Turns the outcome of a test into a CodeMessage, holding a numeric code and a readable reason.
 */
package app.kpi2;

import alerting.log.LogUtils;
import mscore.MScoreResponse;

public final class TerminationReasons {
    public static CodeMessage computeTermination(boolean isUserAborted, MScoreResponse response) {
        LogUtils.logDebug("SHOOTER-TERMINATION", "compute(result: " + response + ", aborted: " + isUserAborted + ")");
        int code;
        String message;

        // A user abort overrides the response, which is then read only by the log line, so it may
        // be null here; otherwise a null response throws.
        if (isUserAborted) {
            code = 5;
            message = "Abort by User";
        } else {
            // The switch uses code minus 1, so for example response code 4 maps to case 3. Only
            // the exception case (code 4) and the timeout case (code 5) give result code 3. Every
            // other case gives 5, and response code 1 falls through to "Unknown error".
            switch ((response.code - 1)) {
                case 1:
                    code = 5;
                    message = "Invalid parameters";
                    break;
                case 2:
                    code = 5;
                    message = "Data computation failed (HTTP Error: " + response.httpCode + " (" + response.httpMessage + "))";
                    break;
                case 3:
                    code = 3;
                    message = "Data computation failed (exception)";
                    break;
                case 4:
                    code = 3;
                    message = "Data computation failed (timeout)";
                    break;
                case 5:
                    code = 5;
                    message = "Data computation failed (Captive portal detected)";
                    break;
                case 6:
                    code = 5;
                    message = "Data computation failed (no results found)";
                    break;
                default:
                    code = 5;
                    message = "Unknown error";
                    break;
            }
        }

        return new CodeMessage(code, message);
    }
}
