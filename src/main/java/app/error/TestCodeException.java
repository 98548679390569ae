/*
 * Checked exception that carries a numeric error code with a message, a cause, or both. Each
 * constructor stores the code in the inherited errorCode field.
 */
package app.error;

public final class TestCodeException extends TestException {
    public TestCodeException(final int errorCode, final String s, final Exception ex) {
        super(s, ex);
        this.errorCode = errorCode;
    }

    public TestCodeException(final int errorCode, final String s) {
        super(s);
        this.errorCode = errorCode;
    }

    public TestCodeException(final int errorCode, final Exception ex) {
        super(ex);
        this.errorCode = errorCode;
    }
}
