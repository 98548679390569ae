/*
 * Abstract root of the JSON element types, bound for serialization to JsonElementSerializer. The
 * static Companion returns that same serializer singleton through serializer().
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import serial.KSerializer;
import serial.Serializable2;

@Serializable2(with = JsonElementSerializer.class)
public abstract class JsonElement2 {
    @NotNull
    public static final JsonElementCompanion Companion = new JsonElementCompanion();

    public static final class JsonElementCompanion {
        @NotNull
        public final KSerializer<JsonElement2> serializer() {
            return JsonElementSerializer.INSTANCE;
        }
    }
}
