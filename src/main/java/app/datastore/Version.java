/*
 * Wraps a long version value; COUNTER is one NativeSharedCounter shared by every instance.
 */
package app.datastore;

import androidx.datastore.core.NativeSharedCounter;

import org.jetbrains.annotations.NotNull;

public final class Version {
      public final long value;

    @NotNull
    public static final NativeSharedCounter COUNTER = new NativeSharedCounter();

    public Version(long value) {
        this.value = value;
    }
}
