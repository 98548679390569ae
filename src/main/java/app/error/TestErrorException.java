/*
 * Non-final exception that carries an error code with a message.
 */
package app.error;

public class TestErrorException extends TestException {
    public TestErrorException(final int errorCode, final String s) {
        super(s);
        this.errorCode = errorCode;
    }
}
