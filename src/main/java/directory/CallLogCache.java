/*
 * Declares a keyed store of blocked-number entities: an observable lookup by a nullable string
 * key, insertion, removal by key, and an observable list of every entry.
 */
package directory;

import com.orange.phone.database.BlockedNumberEntity;
import androidx.lifecycle.LiveData;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CallLogCache {

    @Nullable
    LiveData<BlockedNumberEntity> get(@Nullable String str);

    void insert(@NotNull BlockedNumberEntity entity);

    void remove(@NotNull String str);

    @NotNull
    LiveData<List<BlockedNumberEntity>> getAll();
}
