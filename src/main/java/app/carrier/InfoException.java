/*
 * Checked exception that carries only a detail message, which it passes to Exception.
 */
package app.carrier;

public final class InfoException extends Exception {

    public InfoException(final String detailMessage) {
        super(detailMessage);
    }
}
