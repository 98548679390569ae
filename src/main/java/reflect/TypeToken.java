/*
 * Wraps a reflected type in canonical form so structurally equal types give equal tokens,
 * computing the raw class and hash once in the constructor; a null type throws immediately.
 */
package reflect;

import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

public final class TypeToken<T> {

    public final Type type;
    public final Class<? super T> rawClass;
    public final int hash;

    public TypeToken(Type type) {
        Objects.requireNonNull(type);

        this.type = $Gson$Types.canonicalize(type);
        this.rawClass = (Class<? super T>) $Gson$Types.getRawType(this.type);

        hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Types are compared structurally through Gson's helper, not by identity.
        return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
