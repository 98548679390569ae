/*
 * Reacts to the result of an identification request for an AppointmentContactFragment and is
 * passed around as a plain function value. Empty calls setContentShown(false, true). Success
 * builds a party from the response, stores it on the fragment's appointment, then sets up and
 * shows the views. Failure sets up and shows the views without touching the party.
 */
package app.exit

import com.orange.care.rdv.model.appointment.AppointmentParty
import com.orange.care.rdv.model.appointment.AppointmentPartyCivility
import com.orange.care.rdv.model.identification.IdentificationResponse
import app.appointment.model.ApiResult2

class AppointmentPartyUpdater(private val fragment: AppointmentContactFragment) : (ApiResult2<IdentificationResponse?>) -> Unit {
    override fun invoke(result: ApiResult2<IdentificationResponse?>) {
        when (result) {
            is ApiResult2.Empty -> fragment.setContentShown(false, true)
            is ApiResult2.Success -> {
                // Success must carry non-null data, because this cast throws otherwise; any
                // salutation other than "M.", including null, gives MME.
                val identityResponse = result.data as IdentificationResponse
                // Fill the appointment party from the identity and contact data of the account
                val party = AppointmentParty(
                    if (identityResponse.identity?.salutation == "M.") AppointmentPartyCivility.M else AppointmentPartyCivility.MME,
                    identityResponse.identity?.firstName,
                    identityResponse.identity?.lastName,
                    identityResponse.contactInformation?.mobile?.number,
                    identityResponse.contactInformation?.email?.address
                )
                // The fragment's appointment must already be set, or this throws; any earlier
                // party is replaced.
                fragment.appointment!!.appointmentParty = party
                fragment.setUpViews()
                fragment.setContentShown(true, false)
            }
            is ApiResult2.Failure -> {
                fragment.setUpViews()
                fragment.setContentShown(true, false)
            }
            // Loading changes nothing.
            else -> Unit
        }
    }
}
