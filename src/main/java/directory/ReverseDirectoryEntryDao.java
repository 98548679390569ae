/*
 * Contract for directory status rows keyed by number: lookups come back as observable LiveData,
 * and writes return nothing.
 */
package directory;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ReverseDirectoryEntryDao {

    void insert(@NotNull DirectoryStatusEntity entity);

    @Nullable
    LiveData<DirectoryStatusEntity> findByNumber(@Nullable String number);

    void deleteByNumber(@Nullable String number);
}
