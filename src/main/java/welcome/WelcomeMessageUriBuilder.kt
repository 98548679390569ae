package welcome

import android.content.Context
import android.net.Uri
import provider.ProviderAuthority

class WelcomeMessageUriBuilder(
        private val context: Context
) : (String,String) -> Uri {

    override fun invoke(key: String, type: String): Uri =
            Uri.parse("content://${ProviderAuthority.welcomeMessageProviderAuthority(context)}")
                    .buildUpon()
                    .appendPath(key)
                    .appendPath(type)
                    .build()

}
