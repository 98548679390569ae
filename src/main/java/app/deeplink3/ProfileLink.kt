/*
 * Resolves a deeplink to an explicit intent for NewProfileActivity, ignoring every argument except
 * the context.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import com.orange.care.account.ui.profile.NewProfileActivity
import kotlin.jvm.functions.Function5

class ProfileLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {
    override fun invoke(context: Context,
                        params: Map<String, String>,
                        query: Map<String, String>,
                        unused: String,
                        rawUrl: String): Any
    {
        // A navigation provider must be registered
        ProviderRegistry.getNavigationProvider()!!
        // The intent carries no extras or flags, and the discarded provider lookup above only
        // throws when no provider is registered.
        return Intent(context, NewProfileActivity::class.java)
    }
}
