/*
 * Base checked exception for the error types. Its constructors never set errorCode, so it stays 0
 * unless a subclass assigns it.
 */
package app.error;

public class TestException extends Exception {
    public int errorCode;

    public TestException(final String s) {
        super(s);
    }

    public TestException(final String s, final Throwable t) {
        super(s, t);
    }

    public TestException(final Throwable t) {
        super(t);
    }
}
