/*
 * Sends the deep link to the provider's contractSelector with the fixed retirer-contrat path
 * template and section name, reading nothing from the matched link.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import app.navigation.links.LinkIntentFactory

class RemoveContractRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent? {

    /**
     * 2048 sets only bit 11; the :cid placeholder is passed as literal text, not filled from
     * param.
     */
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent? {
        // last argument: bit mask of the arguments left at their default values
        return LinkIntentFactory.`contractSelector$default`(
            ProviderRegistry.navigationProvider,
            context,
            "retirer-contrat/:cid",
            null,
            null,
            null,
            null,
            "retirer-contrat",
            null,
            true,
            null,
            2048
        )
    }
}
