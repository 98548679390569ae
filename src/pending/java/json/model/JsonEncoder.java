/*
 * Encoder that can write a prebuilt JSON element directly and reports its Json instance.
 * Subclasses must opt in through OptInMarker.
 */
package json.model;

import kotlin.SubclassOptInRequired;

import org.jetbrains.annotations.NotNull;

import serial.OptInMarker;
import serialization.CompositeEncoder;
import serialization.Encoder;

@SubclassOptInRequired(markerClass = {OptInMarker.class})
public interface JsonEncoder extends Encoder, CompositeEncoder {
    void encodeJsonElement(@NotNull JsonElement2 jsonElement2);

    @NotNull
    Json getJson();
}
