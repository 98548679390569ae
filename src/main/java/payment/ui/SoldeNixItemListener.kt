package payment.ui

import app.soldenix.ContractEditState.EditMode
import analytics4.AnalyticsTracker
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import payment.cache.SoldeNixCache
import payment.view.ContractItemView

internal class SoldeNixItemListener(
    val selection: Pair<Boolean, SoldeNixContract>,
    val host: SoldeNixConfirmFragment,
    val process: MeanProcess,
    val view: ContractItemView
) : ContractItemView.Listener {

  /**
   * The tapped contract's form state is filled from the host's current manager, so every read of
   * host.soldeNixManager must stay above the point where the host's manager is replaced.
   */
  override fun onItemSelected(itemCid: String) {
    val soldeNixManager = SoldeNixCache.getManager(itemCid)
    // selection.first sets both the mode and the confirmed flag: false goes on from the IBAN step
    // (to the contact), true from the recap (to the confirmation).
    soldeNixManager.ibanFormState?.editMode = if (!selection.first) EditMode.IBAN else EditMode.RECAP

    soldeNixManager.ibanFormState?.editable = false
    // Update contract
    soldeNixManager.ibanFormState?.contract = SoldeNixContract(
        cid = itemCid,
        type = host.soldeNixManager.soldeNixContract?.type,
        iban = host.soldeNixManager.updatesResponse?.iban,
        lastUpdated = null,
        support = null
    )
    // Update Iban
    soldeNixManager.ibanFormState?.iban = host.soldeNixManager.updatesResponse?.iban
    // A missing email or holder name becomes an empty string, never null.
    soldeNixManager.ibanFormState?.email = host.soldeNixManager.updatesResponse?.email ?: ""

    // Update name
    soldeNixManager.ibanFormState?.holderName = host.soldeNixManager.ibanFormStateCopy?.holderName ?: ""
    // Set process
    soldeNixManager.ibanFormState?.process = process
    // Set confirmed flag
    soldeNixManager.ibanFormState?.confirmed = selection.first


    host.soldeNixManager = soldeNixManager
    try {
      // Flows other than TIP, PREL and PRELINVOICE send empty page and label strings with the
      // action "mettre_a_jour".
      AnalyticsTracker.trackEvent(432, when (host.updateType) {
        FromSoldeNixUpdate.IBAN -> "page_etape_4_confirmation_changement_IBAN_TIP"
        FromSoldeNixUpdate.IBAN_PRELEV -> "page_etape_4_confirmation_changement_IBAN_prel"
        FromSoldeNixUpdate.PRELEV -> "page_etape_4_confirmation_prelevement"
        else -> ""
      }, when (host.updateType) {
        FromSoldeNixUpdate.PRELEV -> "continuer"
        else -> "mettre_a_jour"
      }, when (host.updateType) {
        FromSoldeNixUpdate.IBAN -> "confirmation changement IBAN TIP"
        FromSoldeNixUpdate.IBAN_PRELEV -> "confirmation changement IBAN prel"
        FromSoldeNixUpdate.PRELEV -> "confirmation_prelevement"
        else -> ""
      }, "facture", itemCid, null, null)
      view.context.startActivity(soldeNixManager.ibanFormState?.createIntent(view.context))
    } catch (e: NullPointerException) {

    }
  }
}
