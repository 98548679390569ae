/*
 * Singleton JSON null primitive whose text is the literal null, which the inherited toString also
 * returns. Both its serialization annotation and serializer() point at CheckableClickListener.
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import serial.KSerializer;
import serial.Serializable2;

@Serializable2(with = CheckableClickListener.class)
public final class JsonNull extends JsonPrimitive2 {
    @NotNull
    public static final JsonNull INSTANCE = new JsonNull();

    @NotNull
    public static final String NULL_TEXT = "null";

    @NotNull
    @Override
    public final String toJsonString() {
        return NULL_TEXT;
    }

    /**
     * An instance method here, unlike the static Companion that the parent types use.
     */
    @NotNull
    public final KSerializer<JsonNull> serializer() {
        return CheckableClickListener.INSTANCE;
    }
}
