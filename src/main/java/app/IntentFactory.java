/*
 * Builds an explicit Intent for the given activity class and attaches the given contract id to it
 * through ContractIds.
 */
package app;

import android.content.Context;
import android.content.Intent;

import app.util5.ContractIds;

public final class IntentFactory {

    public static Intent createIntent(Context context, Class targetActivity, String newContractId) {
        Intent intent = new Intent(context, targetActivity);
        ContractIds.putContractIdInIntent(newContractId, intent);
        return intent;
    }
}
