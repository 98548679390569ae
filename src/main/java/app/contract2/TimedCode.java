/*
 * Immutable record of an integer code and a long timestamp, stored as given without any
 * validation.
 */
package app.contract2;

public final class TimedCode {
    public final int code;
    public final long timestamp;

    public TimedCode(int code, long timestamp) {
        this.code = code;
        this.timestamp = timestamp;
    }
}
