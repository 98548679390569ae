/*
 * Single callback reporting a session state change, with the old and new states and account data
 * that may be null.
 */
package listeners;

import message.AccountData;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import storage.AccountSession;

public interface ResultListener {

    void onResult(@NotNull AccountSession.State oldState, @NotNull AccountSession.State newState, @Nullable AccountData oldAccountData, @Nullable AccountData newAccountData);
}
