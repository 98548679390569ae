package app

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.util5.ContractIds

/**
 * Intents of the screens that open on one contract: the contract id goes in the way ContractIds reads it
 * back.
 */
object ContractIntents {
    @JvmStatic
    fun createIntent(context: Context?, target: Class<out Activity>, contractId: String?): Intent =
        Intent(context, target).also { ContractIds.putContractIdInIntent(contractId, it) }
}
