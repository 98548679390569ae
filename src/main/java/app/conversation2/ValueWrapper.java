/*
 * Wraps either an AmsConnection (kind 0) or a new empty LinkedList (kind 1). The kind decides how
 * toString renders the value.
 */
package app.conversation2;

import java.util.LinkedList;

public final class ValueWrapper {

    public final Object value;
    public final int kind;

    public ValueWrapper(AmsConnection value) {
        kind = 0;
        this.value = value;
    }

    public ValueWrapper() {
        kind = 1;
        value = new LinkedList<>();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                // Kind 1 prints the list's contents, such as "[]" when empty. Kind 0 falls back to
                // Object's default text.
                return ((LinkedList) this.value).toString();
            default:
                return super.toString();
        }
    }
}
