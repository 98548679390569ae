package provider

import android.content.Context

/** Authorities of the app's own content providers, derived from the installed package name. */
object ProviderAuthority {

    /** WelcomeMessageContentProvider's authority, e.g. com.orange.mysosh.welcome.message.provider. */
    @JvmStatic
    fun welcomeMessageProviderAuthority(context: Context): String = "${context.packageName}.welcome.message.provider"
}
