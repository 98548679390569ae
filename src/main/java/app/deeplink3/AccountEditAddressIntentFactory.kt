/*
 * Maps a deep link to the address editing screen. It returns an explicit Intent for
 * AccountEditAddressActivity built from the context alone, and never reads the path parameters,
 * query, fragment or raw URL.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import com.orange.care.account.ui.account.AccountEditAddressActivity

object AccountEditAddressIntentFactory: (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        ProviderRegistry.navigationProvider
        return Intent(context, AccountEditAddressActivity::class.java)
    }
}
