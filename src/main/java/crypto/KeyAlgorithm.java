/*
 * Wraps a key algorithm name as a value object, with EC already defined. Equality, hashCode and
 * toString use only the name, so two separate instances with the same name are equal.
 */
package crypto;

import java.io.Serializable;

public final class KeyAlgorithm implements Serializable {

    public static final KeyAlgorithm EC = new KeyAlgorithm("EC");

    public final String name;

    public KeyAlgorithm(final String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof KeyAlgorithm) {
            KeyAlgorithm ka = (KeyAlgorithm) o;
            return this.name.equals(ka.name);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }

    @Override
    public final String toString() {
        return name;
    }
}
