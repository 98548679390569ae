/*
 * Receives equipment load states. It stores the equipment on success and shows content only when
 * the PUK is loaded as well; an empty result hides the content, and a failure shows the error.
 */
package app.puk

import app.appointment.model.ApiResult2 as ApiResult
import com.orange.care.equipment.model.Equipment

class PukStateHandler(private val fragment: PukFragment) : Function1<ApiResult<*>, Unit> {
    override fun invoke(result: ApiResult<*>) {
        when (result) {
            is ApiResult.Loading -> {}
            is ApiResult.Empty -> fragment.setContentShown(false, true)
            is ApiResult.Success<*> -> {
                fragment.equipment = result.data as Equipment
                fragment.equipmentLoaded = true
                if (fragment.pukLoaded) {
                    fragment.showContent()
                }
            }
            is ApiResult.Failure -> {
                fragment.showError(result.cause)
                return
            }
        }
    }
}
