package solvevan

import android.content.Context
import app.consent2.ConsentManager
import app.consent2.ConsentState
import app.util5.getString2
import com.orange.care.core.ui.otb.OtbConsentState

/**
 * The trust badge's consent is the network-measurement consent that ConsentManager stores under
 * "allow_data_collectEQ1".
 */
class OtbConsentDelegate(private val context: Context) : OtbConsentState.Delegate {

    override fun readConsent(): ConsentState =
        ConsentState.values().firstOrNull { it.toString() == context.getString2(ConsentManager.CONSENT_KEY) } ?: ConsentState.NA

    override fun writeConsent(context: Context, given: Boolean) = ConsentManager.updateConsent(given, context)
}
