package directory;

import com.orange.phone.database.PremiumNumberEntity;
import app.kernel.LookupResult;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * get accepts a null number and may return null; getAll never returns null.
 */
public abstract interface PremiumNumberRoomDao {
    @NotNull
    LookupResult getAll();

    void insert(@NotNull PremiumNumberEntity entity);

    @Nullable
    LookupResult get(@Nullable String number);

    void update(@NotNull PremiumNumberEntity entity);
}
