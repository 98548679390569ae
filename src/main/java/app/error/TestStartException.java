/*
 * Final exception that carries only a message, so its inherited errorCode stays 0.
 */
package app.error;

public final class TestStartException extends TestException {
    public TestStartException(final String s) {
        super(s);
    }
}
