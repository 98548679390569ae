/*
 * Contract that maps the current StoredData to migrated data; it also extends Analytics2.
 */
package app.datastore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Migration<T> extends Analytics2 {

    @Nullable
    Object migrate(@NotNull StoredData currentData);
}
