/*
 * Exposes values as a Kotlin Sequence; the default getCount walks the whole sequence on every
 * call.
 */
package app.sequence;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import org.jetbrains.annotations.NotNull;

public interface ValueSequence<T> {
    default int getCount() {
        return SequencesKt.count(getValues());
    }

    @NotNull
    Sequence<T> getValues();
}
