/*
 * Carries a numeric failure code with its cause; the tests use 5 and 6.
 */
package app.http.scenario;

public final class TransferException extends Exception {

    final public int code;

    public TransferException(int code, Exception e) {
        super(e);
        this.code = code;
    }
}
