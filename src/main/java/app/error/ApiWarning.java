package app.error;

/**
 * Non-fatal problem reported by an agent API call, with its numeric code.
 */
public class ApiWarning extends TestException {
    public ApiWarning(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
