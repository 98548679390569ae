/*
 * Ordered, synchronized list of decoder entries, each pairing a data class with a decoder.
 * findDecoder returns the decoder of the first entry whose class is the requested class or a
 * supertype of it, or null when no entry matches.
 */
package registry;

import java.util.ArrayList;

import codec.ResourceDecoder;

public final class DecoderRegistry {
    public final ArrayList entries;

    public DecoderRegistry() {
        this.entries = new ArrayList();
    }

    public final synchronized <Z> ResourceDecoder<Z> findDecoder(Class<Z> dataClass) {
        int i = 0;
        int capacity = entries.size();

        while (i < capacity) {
            DecoderEntry entry = (DecoderEntry) entries.get(i);
            // For example, if an entry for Object comes before one for String, a String lookup
            // returns the Object decoder, so entry order decides the result.
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return entry.decoder;
            }
            i++;
        }

        return null;
    }

    public static final class DecoderEntry<T> {
        public final Class<T> dataClass;
        public final ResourceDecoder<T> decoder;

        public DecoderEntry(Class<T> dataClass, ResourceDecoder<T> decoder) {
            this.dataClass = dataClass;
            this.decoder = decoder;
        }
    }
}
