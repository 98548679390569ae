package app.bill.home

import android.view.View
import com.orange.care.bill.model.bill.zoom.AggregationLevel2
import com.orange.care.bill.model.bill.zoom.BillBotLink
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.core.ui.link.LinkOpener

class InvoiceInquiryClickListener(val billsAndPayment: BillsAndPayment, val botLink: BillBotLink, val fragment: BillHomeFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        // check if bill total amount is abnormal
        var suffix = "je_vous_renseigne_generique_abtest"
        val aggregationList = billsAndPayment.lastBill?.aggregationLevel2
        if (aggregationList != null) {
            // Comparison ignores case through uppercase; a null flag counts as empty and never
            // matches.
            val aggregationTaxed: AggregationLevel2? = aggregationList.firstOrNull { agg: AggregationLevel2 -> ((agg.flag ?: "").uppercase() == "E") }
            // use the unusual-amount suffix if an aggregation carries the E flag
            if (aggregationTaxed != null) {
                suffix = "je_vous_renseigne_inhabituel_abtest"
            } else {
                // Checked only when no E flag exists, so the E rule wins; the amount must be
                // strictly above 0.0, so 0.0 keeps the generic suffix.
                val aggregationNotTaxed = aggregationList.firstOrNull{agg: AggregationLevel2 -> ((agg.title ?: "").uppercase() == "HORS FORFAIT" && agg.includingTaxesAmount>0.0)}
                // override with hors forfait if an aggregation titled "HORS FORFAIT" has a positive amount
                if(aggregationNotTaxed!=null){
                    suffix = "je_vous_renseigne_hors_forfait_abtest"
                }
            }
        }
        val linkOpener = LinkOpener(botLink.link)
        // The chosen suffix is used as both tracking labels.
        linkOpener.open(
                fragment.requireContext(),
                "information_facture",
                suffix,
                suffix,
                "accueil_facture",contractId = fragment.contractId
        )
    }

}
