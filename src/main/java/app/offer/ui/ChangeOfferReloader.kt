package app.offer.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.appointment.model.ApiResult2 as ApiResult
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.details.LanmeZoDetails

/**
 * Opens the Change Offer link again when the reload flag is set.
 *
 * @property offerResource Represents the current state of the O2 offer resource.
 * @property context The context used to open the link.
 * @property trackingPage The tracking page identifier for analytics.
 * @property reloadFlag A mutable state flag indicating whether the link should be opened again.
 */
class ChangeOfferReloader(private val offerResource: ApiResult<LanmeZoDetails>, private val context: Context, private val trackingPage: String, private val reloadFlag: MutableState<Boolean>) {

    /**
     * Opens the Change Offer link if the reload flag is true and a link is present, then clears the flag.
     */
    fun reload() {
        if (reloadFlag.value) {
            // The cast throws if the flag is set while the resource is not a Success.
            val offerDetails = (offerResource as ApiResult.Success).data
            // The flag is cleared only after a link is opened. Without a link it stays set, so a
            // later call tries again.
            if (offerDetails.changeOfferLink?.link != null) {
                LinkOpener(offerDetails.changeOfferLink?.link).open(context, "votre_offre", "recharger", "offreoptions_accueil", null, contractId = trackingPage)
                reloadFlag.value = false
            }
        }
    }
}
