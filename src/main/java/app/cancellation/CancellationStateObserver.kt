package app.cancellation

import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption

class CancellationStateObserver(val fragment: CancellationOptionConfirmFragment) : (ApiResult2<Any>) -> Unit {
    override fun invoke(ars: ApiResult2<Any>) {
        when (ars) {
            // Avant chargement : on affiche la zone de patience
            is ApiResult2.Empty, is ApiResult2.Loading -> fragment.activity.setPatienceVisible(true)

            // Si on a une option téléphonique de syvazo, on l'affiche avec des infos supplementaires
            is ApiResult2.Success<Any> -> {
                // Si Success, et pas de cache ou Cache seulement alors on enleve la patience
                if (ars.source == DataSource.NETWORK || !ars.cached) {
                    // A cached result from a non-network source keeps the patience zone shown
                    // until a network or uncached result arrives.
                    fragment.activity.setPatienceVisible(false)
                }

                // Rebinding happens only when the option differs from the activity's, so the same
                // value delivered from cache and network binds once.
                val option = ars.data as O2CancellationOption?
                if (option != null && option != fragment.activity.option) {
                    fragment.activity.option = option
                    fragment.bindOption(fragment.activity.option!!)
                }
            }

            // Si en erreur : etat echec
            is ApiResult2.Failure -> {
                fragment.activity.setPatienceVisible(false)
                fragment.onError(ars.cause)
            }
        }
    }
}
