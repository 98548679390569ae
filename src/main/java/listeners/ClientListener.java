/*
 * Callback for client results: success gets the old and new account data, failure gets the account
 * data, and other events arrive through onEvent.
 */
package listeners;

import events.ClientEvent;
import message.AccountData;
import org.jetbrains.annotations.NotNull;

public interface ClientListener {

    void onSuccess(@NotNull AccountData accountData, @NotNull AccountData newAccountData);
    void onFailure(@NotNull AccountData accountData);
    void onEvent(@NotNull ClientEvent event);
}
