/*
 * Immutable pair of an integer code and its message text, both fixed at construction.
 */
package app.kpi2;

public final class CodeMessage {
    public final int code;
    public final String message;

    public CodeMessage(int i, String str) {
        this.code = i;
        this.message = str;
    }
}
