package app.telephony.nr

import android.telephony.CellInfoNr
import android.telephony.CellIdentityNr
import app.functional.Extractor

/**
 * Reads bands; a source that is not a CellInfoNr throws on cast.
 */
class NrBandsExtractor : Extractor<Any, Any> {
    override fun extract(source: Any): Any? = ((source as CellInfoNr).cellIdentity as CellIdentityNr).bands
}
