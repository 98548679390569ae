package probe;

/**
 * Failure of a best-server probe: the error code (1 HTTP setup failed, 2 server busy, 3 socket
 * connection failed), its reason and the HTTP status, -1 when there was none.
 */
public final class ProbeException extends Exception {
    public final int errorCode;
    public final String reason;
    public final int httpCode;

    public ProbeException(int errorCode, String reason, int httpCode) {
        super(reason);
        this.errorCode = errorCode;
        this.reason = reason;
        this.httpCode = httpCode;
    }
}
