/*
 * Groups transcoder entries under string names and remembers the order in which names first
 * appear. entriesFor returns the live list for a name, creating and registering it on the first
 * request, and callers add entries by changing that list. findTranscoders walks the names in that
 * order and collects the distinct target classes of entries that accept the source class and
 * produce the requested class or a subtype. Both methods lock on the registry.
 */
package registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import codec.ModelLoader2;

public final class TranscoderRegistry {
    public final ArrayList names;
    public final HashMap entriesByName;

    public TranscoderRegistry() {
        this.names = new ArrayList();
        this.entriesByName = new HashMap();
    }

    public final synchronized List<TranscoderEntry<?, ?>> entriesFor(String name) {
        // contains is a linear scan, and it keeps names free of duplicates.
        if (!names.contains(name)) {
            names.add(name);
        }

        List list = (List) entriesByName.get(name);
        if (list == null) {
            list = new ArrayList();
            entriesByName.put(name, list);
        }

        return list;
    }

    public final synchronized ArrayList findTranscoders(Class fromClass, Class toClass) {
        ArrayList result = new ArrayList();
        ArrayList namesSnapshot = names;
        int i = 0;
        int size = namesSnapshot.size();

        while (i < size) {
            Object nameObj = namesSnapshot.get(i);
            i++;
            String name = (String) nameObj;

            List list = (List) entriesByName.get(name);
            if (list == null) {
                continue;
            }

            for (TranscoderEntry entry : (List<TranscoderEntry>) list) {
                boolean match = entry.fromClass.isAssignableFrom(fromClass) &&
                        toClass.isAssignableFrom(entry.toClass);
                // For example, entries A→B and A→C, with C a subclass of B, queried with (A, B)
                // give [B, C]. A second A→B entry adds nothing.
                if (match && !result.contains(entry.toClass)) {
                    result.add(entry.toClass);
                }
            }
        }

        return result;
    }

    public static final class TranscoderEntry<T, R> {
        public final Class<T> fromClass;
        public final Class<R> toClass;
        public final ModelLoader2<T, R> transcoder;

        public TranscoderEntry(Class<T> from, Class<R> to, ModelLoader2<T, R> transcoder) {
            this.fromClass = from;
            this.toClass = to;
            this.transcoder = transcoder;
        }
    }
}
