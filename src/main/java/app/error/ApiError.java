package app.error;

/**
 * Failure of an agent API call, with its numeric error code.
 */
public class ApiError extends TestException {
    public ApiError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ApiError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ApiError(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
