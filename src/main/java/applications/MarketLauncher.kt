/*
 * Opens an application's store page. It first tries the web store URL in any app that can view it.
 * If no activity handles that, it tries a market details URI built from the package id, and it
 * shows a short toast when neither can be opened.
 */
package applications

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

internal object MarketLauncher {
    fun openStore(context: Context, urlStore: String, marketId: String) {
        try {
            val uri = Uri.parse(urlStore)
            val webStoreIntent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets startActivity work when the context is not an activity.
            webStoreIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(webStoreIntent)
        } catch (e: ActivityNotFoundException) {
            try {
                val uri = Uri.parse("market://details?id=" + marketId)
                val intentLauncher = Intent("android.intent.action.VIEW", uri)
                intentLauncher.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intentLauncher)
            } catch (marketNotFound: ActivityNotFoundException) {
                Toast.makeText(context, "No activity found to handle launch android market", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(context, "No activity found to handle launch android market", Toast.LENGTH_SHORT).show()
        }
    }
}
