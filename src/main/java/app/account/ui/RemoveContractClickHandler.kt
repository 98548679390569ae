/*
 * On click, opens the in-app retirer-contrat link, passing add-contract tracking labels to
 * LinkOpener.open, then finishes the hosting activity if there is one.
 */
package app.account.ui

class RemoveContractClickHandler(private val fragment: AddContractFragment) : (android.view.View) -> Unit {
    override fun invoke(it: android.view.View) {
        val linkOpener = com.orange.care.core.ui.link.LinkOpener(
            com.orange.care.core.model.link.Link(inApp = "retirer-contrat"))
        linkOpener.open(fragment.requireContext(),
            "rattacher_contrat", "retirer_contrat", "retirer_contrat", "rattacher_contrat")
        fragment.activity?.finish()
    }
}
