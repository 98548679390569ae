/*
 * Decoder that exposes a root JSON element and its Json instance. Subclasses must opt in through
 * OptInMarker, like its encoder counterpart.
 */
package json.model;

import kotlin.SubclassOptInRequired;

import org.jetbrains.annotations.NotNull;

import serial.OptInMarker;
import serialization.CompositeDecoder;
import serialization.Decoder;

@SubclassOptInRequired(markerClass = {OptInMarker.class})
public interface JsonEncoderDecoder extends Decoder, CompositeDecoder {
    @NotNull
    JsonElement2 getRootElement();

    @NotNull
    Json getJson();
}
