package app.nrconversion

import app.functional.Reducer
import com.v3d.android.library.radio.radio.model.Band

/**
 * Gives the first NR band a CellIdentityNr reports (API 30+) as a [Band] named after its number
 * ("n78"); its frequency range is not known here, so the range is empty. No band gives null.
 */
class NrBandConverter<S, I> : Reducer<S, I, Any?> {
    override fun reduce(result: I, target: S): Any? {
        val band = (result as IntArray).firstOrNull() ?: return null
        return Band(band, "n$band", IntRange.EMPTY, null)
    }
}
