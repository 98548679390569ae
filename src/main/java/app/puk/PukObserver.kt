/*
 * Receives the PUK fetch result. On success it stores the PUK and sets pukLoaded, showing content
 * only if the equipment is loaded too; on failure it shows the error.
 */
package app.puk

import app.appointment.model.ApiResult2 as ApiResult
import com.orange.care.equipment.manager.PukManager

class PukObserver(private val fragment: PukFragment) : Function1<ApiResult<PukManager.Puk>, Unit> {
    override fun invoke(puk: ApiResult<PukManager.Puk>) {
        // Results that are neither Success nor Failure are ignored.
        if (puk is ApiResult.Success) {
            fragment.puk = puk.data as PukManager.Puk
            fragment.pukLoaded = true
            if (fragment.equipmentLoaded) {
                fragment.showContent()
            }
        } else if (puk is ApiResult.Failure) {
            fragment.showError(puk.cause)
        }
    }
}
