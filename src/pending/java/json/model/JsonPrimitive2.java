/*
 * Abstract JSON primitive whose text each subclass defines in toJsonString. toString returns that
 * same text, so printing a JsonNull shows null. Serialization is bound to JsonPrimitiveSerializer,
 * which the static Companion also returns.
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import serial.KSerializer;
import serial.Serializable2;

@Serializable2(with = JsonPrimitiveSerializer.class)
public abstract class JsonPrimitive2 extends JsonElement2 {
    @NotNull
    public abstract String toJsonString();

    @NotNull
    @Override
    public String toString() {
        return toJsonString();
    }

    @NotNull
    public static final PrimitiveCompanion Companion = new PrimitiveCompanion();

    public static final class PrimitiveCompanion {
        @NotNull
        public final KSerializer<JsonPrimitive2> serializer() {
            return JsonPrimitiveSerializer.INSTANCE;
        }
    }
}
