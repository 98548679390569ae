/*
 * Declares a data-access contract over call-log entities: an observable list of all rows,
 * insertion, observable lookup by number, and update.
 */
package directory;

import com.orange.phone.database.CallLogEntity;
import androidx.lifecycle.LiveData;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract interface PremiumNumberRoomDao {
    @NotNull
    LiveData getAll();

    void insert(@NotNull CallLogEntity entity);

    @Nullable
    LiveData get(@Nullable String number);

    void update(@NotNull CallLogEntity entity);
}
