package crypto;

import java.io.Serializable;
import java.util.Objects;

/**
 * The use of a key.
 */
public final class KeyUse implements Serializable {

    /**
     * Signature.
     */
    public static final KeyUse SIG = new KeyUse("sig");

    /**
     * Encryption.
     */
    public static final KeyUse ENC = new KeyUse("enc");

    /**
     * The key use name.
     */
    public final String name;


    public KeyUse(final String name) { this.name = name; }

    @Override
    public final boolean equals(final Object o) {
        // This is a shortcut for the same instance and gives the same result as the name
        // comparison below.
        if (this == o) {
            return true;
        }

        if (!(o instanceof KeyUse)) {
            return false;
        }

        final KeyUse keyUse = (KeyUse) o;
        // This comparison accepts null, so two uses that both have a null name are equal.
        return Objects.equals(name, keyUse.name);
    }

    @Override
    public final int hashCode() {
        // Objects.hash accepts a null name, which keeps it consistent with the null-tolerant
        // equals.
        return Objects.hash(name);
    }

    /**
     * Gets the name of this key use, as a String.
     */
    @Override
    public final String toString() {
        return name;
    }
}
