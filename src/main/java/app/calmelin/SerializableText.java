/*
 * Immutable Serializable holder for one optional string that may be null.
 */
package app.calmelin;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class SerializableText implements Serializable {
    @Nullable
    public final String text;

    public SerializableText(@Nullable String text) {
        this.text = text;
    }
}
