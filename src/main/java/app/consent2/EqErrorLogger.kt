/*
 * Gives the connector an error listener that receives EQError callbacks and does nothing with
 * them.
 */
package app.consent2

import com.v3d.zalveren.external.exception.EQError
import eqcallback.EqErrorListener

class EqErrorLogger : EqErrorListener {

    override fun onError(pEQError: EQError) {
        // Errors are ignored.
    }
}
