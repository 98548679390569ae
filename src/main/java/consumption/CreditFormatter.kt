/*
 * Turns a credit into display text according to its unit. Amounts, durations and sizes go to
 * AppUtils helpers with a null value read as 0, and message counts get a unit suffix.
 */
package consumption

import android.content.Context
import app.util5.AppUtils
import com.orange.care.conso.model.MainCredit
import com.orange.care.conso.model.Unit

object CreditFormatter
{
	fun formatCredit(context : Context?, credit : MainCredit?) : String
	{
		try {
			if(credit != null) {
				return when (credit.unit) {
					// A null context throws here, and the catch then returns "-".
					Unit.CURRENCY -> AppUtils.formatEuroAmount(credit.value ?: 0, context!!)
					Unit.TIME -> AppUtils.formatDuration(credit.value ?: 0)
					Unit.VOLUM -> AppUtils.formatFileSize(credit.value ?: 0)
					Unit.SMS -> "${credit.value}\u00A0SMS"
					Unit.MMS -> "${credit.value}\u00A0MMS"
					else -> ""
				}
			}
		} catch (e: Exception) { credit.toString(); return "-" }
		return ""
	}
}
