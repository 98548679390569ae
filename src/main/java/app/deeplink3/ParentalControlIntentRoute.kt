/*
 * Returns a plain intent for CinedayAdvantageScreen built only from the context, so every link
 * matched here opens the same screen without extras.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.advantage.CinedayAdvantageScreen

class ParentalControlIntentRoute : (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent?   {
    override fun invoke(
        context: Context,
        param: Map<String, String>,
        query: Map<String, String>,
        matchedPath: String?,
        rawUrl: String
    ): Intent?  =
        Intent(context, CinedayAdvantageScreen::class.java)
}
