package serialization;

import app.di.SerializersModule;
import app.serialization2.SerialDescriptor;
import h80.n2_2;
import strategy.DeserializationStrategy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A decoder that reads structured data according to the serial descriptors of the objects being read.
 * Each element is addressed by a descriptor and the index of the element within it.
 */
public interface CompositeDecoder {

    /**
     * Returns a [Decoder] for the inline element with the given [descriptor] at the given [index].
     */
    @NotNull
    Decoder decodeInlineElement(@NotNull n2_2 descriptor, int index);

    /**
     * Decodes the value of a byte element with the given [descriptor] at the given [index].
     */
    byte decodeByteElement(@NotNull n2_2 descriptor, int index);

    /**
     * Decodes the value of a short element with the given [descriptor] at the given [index].
     */
    short decodeShortElement(@NotNull n2_2 descriptor, int index);

    /**
     * Decodes the value of an int element with the given [descriptor] at the given [index].
     */
    int decodeIntElement(@NotNull SerialDescriptor descriptor, int index);

    /**
     * Decodes the value of a long element with the given [descriptor] at the given [index].
     */
    long decodeLongElement(@NotNull SerialDescriptor descriptor, int index);

    /**
     * Decodes the value of a float element with the given [descriptor] at the given [index].
     */
    float decodeFloatElement(@NotNull n2_2 descriptor, int index);

    /**
     * Decodes the value of a double element with the given [descriptor] at the given [index].
     */
    double decodeDoubleElement(@NotNull SerialDescriptor descriptor, int index);

    /**
     * Decodes the value of a boolean element with the given [descriptor] at the given [index].
     */
    boolean decodeBooleanElement(@NotNull SerialDescriptor descriptor, int index);

    /**
     * Decodes the value of a char element with the given [descriptor] at the given [index].
     */
    char decodeCharElement(@NotNull n2_2 descriptor, int index);

    /**
     * Decodes the value of a string element with the given [descriptor] at the given [index].
     */
    @NotNull
    String decodeStringElement(@NotNull SerialDescriptor descriptor, int index);

    /**
     * Decodes the index of the next element of the given [descriptor].
     */
    int decodeElementIndex(@NotNull SerialDescriptor descriptor);

    /**
     * Decodes a nullable element with the given [descriptor] at the given [index] using the given [deserializer].
     */
    @Nullable
    <T> T decodeNullableSerializableElement(@NotNull SerialDescriptor descriptor, int index, @NotNull DeserializationStrategy<? extends T> deserializer, @Nullable T previousValue);

    /**
     * Decodes an element with the given [descriptor] at the given [index] using the given [deserializer].
     */
    <T> T decodeSerializableElement(@NotNull SerialDescriptor descriptor, int index, @NotNull DeserializationStrategy<? extends T> deserializer, @Nullable T previousValue);

    /**
     * Finishes structured decoding of a given [SerialDescriptor].
     */
    void endStructure(@NotNull SerialDescriptor descriptor);

    /**
     * Returns the [SerializersModule] in which this decoder is executed.
     */
    @NotNull
    SerializersModule getSerializersModule();
}
