/*
 * Handles a tap on an application row. When the package manager has a launch intent for the app's
 * package id, it opens the installed app. Otherwise it records a store event and sends the user to
 * the store page, using the adapter's activity for either path.
 */
package applications

import android.content.Intent
import android.view.View
import app.config4.ProviderRegistry
import apps.AppInstallTracker
import cache2.AppCacheController
import com.orange.care.applications.model.Application

internal class ApplicationClickListener(private val application: Application, private val adapter: ApplicationSynthesisAdapter) : (View) -> Unit {
    override operator fun invoke(view: View) {
        val context = adapter.activity
        // A null mid yields a null intent, so an app without a package id always takes the store
        // branch.
        val intent = application.mid?.let { context.getPackageManager().getLaunchIntentForPackage(it) }

        if (intent != null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)

        } else {
            application.mid?.let {
                // The tracker is created lazily from the app context if the global slot is still
                // empty.
                if (AppCacheController.cache == null) {
                    val appContext = ProviderRegistry.getContextProvider()!!.getContext()
                    AppCacheController.cache = AppInstallTracker(appContext)
                }
                AppCacheController.cache!!.trackEvent(context, "store", it)
            }

            // The store opens only when both urlStore and mid are present; if either is null, the
            // tap does nothing visible.
            application.urlStore?.let { urlStore ->
                application.mid?.let {
                    MarketLauncher.openStore(context, urlStore, it)
                }
            }
        }
    }
}
