/*
 * Declares an observable store of premium-status entities keyed by number, with lookup, insertion
 * and removal by a nullable key.
 */
package directory;

import androidx.lifecycle.LiveData;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PremiumStatusCache {

    @Nullable
    LiveData<PremiumStatusEntity> get(@Nullable String str);

    void insert(@NotNull PremiumStatusEntity entity);

    void remove(@Nullable String str);
}
