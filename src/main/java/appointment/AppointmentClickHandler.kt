package appointment

import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2 as ApiResult
import com.orange.care.billpdf.model.CorePDF
import documents2.DocumentsApiProvider
import pdfcache.EncryptedPdfCache

/**
 * Permet de gérer les clicks sur les notifications d'erreurs
 */
class AppointmentClickHandler : (Any?) -> Any? {

    private val repository: DocumentsApiProvider?
    private val appointmentsFragment: AppointmentsFragment?
    private val sspName: String

    /**
     * Ce constructeur est pour l'écran de la liste des documents
     *
     * @param repository
     * @param sspName
     */
    constructor(repository: DocumentsApiProvider, sspName: String) {
        this.repository = repository
        this.appointmentsFragment = null
        this.sspName = sspName
    }

    /**
     * Le repository est null, c'est par là qu'on les distingue
     *
     * @param sspName
     * @param appointmentsFragment
     */
    constructor(sspName: String, appointmentsFragment: AppointmentsFragment) {
        this.repository = null
        this.appointmentsFragment = appointmentsFragment
        this.sspName = sspName
    }

    override fun invoke(p1: Any?): Any? {
        // A non-null repository means the document-list constructor was used; otherwise the
        // fragment constructor set appointmentsFragment, so the non-null assertion below holds.
        if (repository != null) {
            // un PDF chargé avec succès est transmis au cache
            if (p1 is ApiResult.Success<*>) {
                repository.isShouldReload = false
                // Throws ClassCastException if a successful result carries anything other than a
                // CorePDF.
                val data = p1.data as CorePDF
                // Skipped when no cache instance exists.
                EncryptedPdfCache.instance?.cachePdf(data, sspName)
            }
            // The input is passed through unchanged, whether or not it was a success.
            return p1
        } else {
            // suivi du retour après erreur, puis fermeture de l'activité
            AnalyticsTracker.trackEvent(432, "", "retour_erreur", sspName, "gestion_rendez_vous", appointmentsFragment!!.viewModel.contractId, null, null)
            appointmentsFragment.requireActivity().finish()
            return Unit
        }
    }
}
