/*
 * Wraps a curve name as a value object, with four curves already defined. Equality and hashCode
 * use only the name, so new NamedCurve("P-256").equals(P256) is true, and the two land in the same
 * hash bucket.
 */
package crypto;

import java.io.Serializable;
import java.util.Objects;

public final class NamedCurve implements Serializable {
    public static final NamedCurve P256 = new NamedCurve("P-256");

    public static final NamedCurve SECP256K1 = new NamedCurve("secp256k1");

    public static final NamedCurve P384 = new NamedCurve("P-384");

    public static final NamedCurve P521 = new NamedCurve("P-521");

    public final String name;

    public NamedCurve(final String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof NamedCurve) {
            NamedCurve nc = (NamedCurve) o;
            return name.equals(nc.name);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name);
    }

    @Override
    public final String toString() {
        return name;
    }
}
