/*
 * Builds the documents screen as one long lazy list or, for any kind other than 0, opens a survey
 * link. In the list branch each section filters the shared documents or contracts by a fixed set
 * of type strings and sorts them by id. It then emits a header, the rows or an empty state, and
 * dividers, and the order of the calls is the on-screen order. The casts on target, extra and the
 * argument assume the types each branch expects and throw ClassCastException otherwise.
 */
package app.documents.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.orange.care.documents.model.Document
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.documents.model.Documents
import app.cymeza.ui.SurveyViewHolder

/**
 * Function shared by two lambdas, selected by [kind]:
 * 0 builds the documents `LazyColumn` content, any other value opens the survey link.
 *
 * Captured references live in [target] and [extra].
 */
internal class DocumentsScreenLambda(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : Function1<Any?, Unit> {

    override fun invoke(lazyListScope: Any?) {
        // Kind 0 expects target to be Documents, extra a Context and the argument a LazyListScope;
        // any other value takes the link branch.
        when (kind) {
            0 -> {
                val documentsContent = target as Documents
                val context = extra as Context
                val linkOpener = (lazyListScope as LazyListScope)
                linkOpener.item {
                    JustifDomicileItem(context)
                }
                linkOpener.item(content = DividerItemContent2)
                // A document joins this section only when its type equals one of these strings
                // exactly; a type in none of the lists is not shown anywhere.
                val proofDocumentTypes = listOf(
                    "BT_RESTIT_MAT",
                    "BT_RESTIT_AB_PRET",
                    "BT_REPARATION",
                    "BT_RESTIT_PRET",
                    "workDiagnosis"
                )
                // Unlike the later sections, this result is made non-null with orEmpty, so a
                // missing documents list behaves like an empty one.
                val proofOfRepairsDocs = documentsContent.documents
                    ?.filter { d -> proofDocumentTypes.contains(d.type) }
                    ?.sortedWith(compareBy<Document> { it.id })
                    .orEmpty()
                // This section has no empty state: with no matching documents neither its title
                // nor its trailing divider is emitted, so the help item comes straight after the
                // first divider.
                if (proofOfRepairsDocs.isNotEmpty()) {
                    linkOpener.item(content = SectionTitleItem(proofOfRepairsDocs))
                    linkOpener.items(proofOfRepairsDocs) { document ->
                        DocumentListItem(document, context)
                    }
                    linkOpener.item(content = DividerItemContent2)
                }
                linkOpener.item(content = HelpContactItem(context))
                linkOpener.item(content = DividerItemContent2)
                val purchaseProofTypes = listOf("proofPurchases", "JUSTIF_ACHAT_TV", "FACTURE_PONCTUELLE")
                val purchaseProofDocs = documentsContent.documents?.filter { d ->
                    purchaseProofTypes.contains(
                        d.type
                    )
                }?.sortedWith(compareBy<Document> { it.id })
                // The header is emitted even when purchaseProofDocs is null, so the section is
                // still shown, followed by an empty-state row.
                linkOpener.item(content = BillPurchaseSectionItem(purchaseProofDocs))
                if (purchaseProofDocs?.isNotEmpty() == true) {
                    linkOpener.items(purchaseProofDocs) { document ->
                        DocumentListItem(document, context)
                    }
                    // The divider is added only after a non-empty list; the empty branch goes
                    // straight from the empty-state row to the context item.
                    linkOpener.item(content = DividerItemContent2)
                } else {
                    linkOpener.item(content = EmptyItem)
                }
                linkOpener.item(content = ContextItem(context))
                linkOpener.item(content = DividerItemContent2)
                val contractDocumentTypes = listOf("contracts", "amendments")
                val contractDocuments = documentsContent.documents?.filter { d ->
                    contractDocumentTypes.contains(
                        d.type
                    )
                }?.sortedWith(compareBy<Document> { it.id })
                linkOpener.item {
                    ContractsSectionItem(contractDocuments)
                }
                // The null-safe comparison makes a null documents list and a list with no matching
                // types both show the empty-state row.
                if (contractDocuments?.isNotEmpty() == true) {
                    linkOpener.items(contractDocuments) { document ->
                        DocumentListItem(document, context)
                    }
                } else {
                    linkOpener.item(content = EmptyItem)
                }
                // Unlike the purchase section, this divider closes the section in both branches.
                linkOpener.item(content = DividerItemContent2)
                val paymentAgreementDocuments = listOf("mandat_sepa", "paymentSchedule")
                val contractsDocs = documentsContent.documents?.filter { d ->
                    paymentAgreementDocuments.contains(
                        d.type
                    )
                }?.sortedWith(compareBy<Document> { it.id })
                linkOpener.item {
                    PaymentAgreementSectionItem(contractsDocs)
                }
                if (contractsDocs?.isNotEmpty() == true) {
                    linkOpener.items(contractsDocs) { document ->
                        DocumentListItem(document, context)
                    }
                } else {
                    linkOpener.item(content = EmptyItem)
                }
                linkOpener.item(content = DividerItemContent2)
                val insuranceDocumentTypes = listOf("insuranceMemberShip", "insuranceDutyToAdvise")
                val insuranceDocs = documentsContent.documents?.filter { d ->
                    insuranceDocumentTypes.contains(
                        d.type
                    )
                }?.sortedWith(compareBy<Document> { it.id })
                // equals on a nullable String returns false for a null receiver, so contracts with
                // no insurance or no insurance type are left out; a null contracts list leaves
                // karapassContracts null.
                val karapassContracts = documentsContent.contracts?.filter { contract ->
                    contract.insurance?.type.equals("KARAPASS")
                }
                linkOpener.item(content = InsuranceSectionItem(insuranceDocs))
                if (insuranceDocs?.isNotEmpty() == true) {
                    linkOpener.items(insuranceDocs) { document ->
                        DocumentListItem(document, context)
                    }
                } else {
                    linkOpener.item(content = EmptyItem)
                }
                linkOpener.item(content = ContractsSectionItem(documentsContent, context))
                // Karapass contracts are listed without an empty state.
                if (karapassContracts != null) {
                    // When the filtered list is empty nothing is emitted here, so the item above
                    // is followed directly by the privacy item.
                    linkOpener.items(karapassContracts) { contract ->
                        KarapassContractItem(contract, context)
                    }
                }
                linkOpener.item(content = PrivacyAndTestamentsItem(context))
                linkOpener.item(content = DividerItemContent2)
                val digitalWillDocs = documentsContent.documents
                    ?.filter { d -> d.type == "digitalWill" }
                    ?.sortedWith(compareBy<Document> { it.id })
                linkOpener.item(content = TestamentsSectionItem(digitalWillDocs))
                // For example, two digitalWill documents with ids 2 and 1 are listed as 1 then 2,
                // and no matching documents gives the single empty-state row.
                if (digitalWillDocs?.isNotEmpty() == true) {
                    linkOpener.items(digitalWillDocs) { document ->
                        DocumentListItem(document, context)
                    }
                } else {
                    linkOpener.item(content = EmptyItem)
                }
                linkOpener.item {
                    with(InsuranceSectionContent(context)) { Content() }
                }
                linkOpener.item(content = DividerItemContent2)
            }
            else -> {
                // Here target must be a Link and extra a SurveyViewHolder; the argument is
                // ignored.
                val link = target as Link
                val extraInfo = extra as SurveyViewHolder
                // The context comes from the holder's adapter, and the four fixed strings are
                // passed to open unchanged.
                LinkOpener(link).open(
                    extraInfo.adapter.context,
                    "sondage",
                    "participer",
                    "notification_liste",
                    "notification"
                )
            }
        }
    }
}
