package mscore;

/**
 * Outcome of an mScore result request. Codes: 1 result received (payload holds it), 2 invalid
 * parameters (no result URL), 3 HTTP error (httpCode and httpMessage hold it), 4 exception,
 * 5 timeout, 6 answer without result (captive portal), 7 no results found (HTTP 530).
 */
public final class MScoreResponse {
    public final String httpMessage;
    public final int code;
    public final int httpCode;
    public final String payload;

    public MScoreResponse(String httpMessage, int code, int httpCode, String payload) {
        this.httpMessage = httpMessage;
        this.code = code;
        this.httpCode = httpCode;
        this.payload = payload;
    }

    /**
     * A failure without an HTTP answer; httpCode is -1.
     */
    public MScoreResponse(int code) {
        this(null, code, -1, null);
    }

    /**
     * A received result (code 1).
     */
    public MScoreResponse(String payload) {
        this(null, 1, -1, payload);
    }

    @Override
    public String toString() {
        return "MScoreResponse(code=" + ResponseCodes.describe(code) + ", httpCode=" + httpCode
                + ", httpMessage=" + httpMessage + ")";
    }
}
