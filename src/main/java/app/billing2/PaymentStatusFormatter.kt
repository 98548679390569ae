/*
 * Builds one status string from a bills-and-payment record with five fields: the case number, the
 * promise state, the last bill's synthesis code, an out-of-plan marker and an appointment flag.
 * They are joined by a plain or URL-encoded pipe. Missing data gives empty fields, so a null
 * record yields four bare separators.
 */
package app.billing2

import com.orange.care.bill.model.bill.zoom.BillsAndPayment

object PaymentStatusFormatter {
	fun formatStatus( payment: BillsAndPayment?, action: Boolean ):String {
			
		val billNumber: String = payment?.payment?.caseNumber ?: ""
		// Eligibility is tested first, so a promise flagged both eligible and effective reads as
		// proposed.
		val prometteStatus: String =
			if ( payment?.paymentPromise?.promise?.eligibility == true ) "Proposée"
			else if ( payment?.paymentPromise?.promise?.effective == true ) "En cours"
			else ""
		val hfStatus: String = payment?.lastBill?.synthesis?.code ?: ""
		val payHfStatus: String =
			if ( payment?.lastBill?.aggregationLevel2?.find {
					  it.title?.lowercase() == "hors forfait" && it.includingTaxesAmount > 0
				  } != null ) "hors forfait"
			else ""
		val rdvStatus: String =
			if ( payment?.paymentPromise?.rdv?.eligibility == true ) "RDV"
			else ""
		// The separator is URL-encoded ("%7C" is "|") when requested
		val sep = if ( action ) "%7C" else "|"
		return StringBuilder().append( billNumber ).append( sep ).append( prometteStatus ).append( sep ).append( hfStatus )
			.append( sep ).append( payHfStatus ).append( sep ).append( rdvStatus ).toString()
	}
}
