/*
 * Produces identifiers as random version 4 UUID strings in the 36-character 8-4-4-4-12 hex form, a
 * fresh one on each call.
 */
package app.audio;

import storage.PreferenceStore;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator {
    public static final PreferenceStore idSource = PreferenceStore.getInstance();
    public static volatile AtomicLong sequence;

    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
