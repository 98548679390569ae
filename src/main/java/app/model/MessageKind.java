/*
 * Lists three message kinds, each carrying a fixed, non-null lowercase text label given at
 * construction.
 */
package app.model;

import org.jetbrains.annotations.NotNull;

public enum MessageKind {
    DELIVERY("delivery"),
    READ("read"),
    CONVERSATION("conversation");

    @NotNull
    public final String label;

    private MessageKind(String str) {
        this.label = str;
    }
}
