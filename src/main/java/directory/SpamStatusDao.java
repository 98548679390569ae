/*
 * Contract for spam status rows keyed by number: lookups return observable LiveData, and deletion
 * requires a non-null number.
 */
package directory;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SpamStatusDao {

    void insert(@NotNull SpamStatusEntity entity);

    @Nullable
    LiveData<SpamStatusEntity> findByNumber(@Nullable String number);

    void deleteByNumber(@NotNull String number);
}
