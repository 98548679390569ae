/*
 * Holds the parental control selection (contract cfsId and device deviceId) together with LiveData
 * streams of ApiResult2 for the device list, restrictions, updates, toggle results and details.
 * homelanManager is recomputed from cfsId on each access, so cfsId must be set before any manager
 * call. getSelectedDevice then searches that manager's devices for deviceId.
 */
package parentalcontrol

import android.graphics.drawable.PictureDrawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import app.equipment.HomeLanEquipmentCache
import com.bumptech.glide.RequestBuilder
import com.orange.care.equipment.manager.HomeLanManager
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.care.mlb.model.InternetRestrictions
import session.AppSession
import session.getContractsViewModel

class RestrictionsViewModel : ViewModel() {

    // Identifiant du contrat
    var cfsId: String? = null
    // Identifiant de la ressource
    var deviceId: String? = null
    // Drawable image
    var pictureRequest: RequestBuilder<PictureDrawable>? = null
    var pending = false
    // Livedata liste des devices
    var devicesLiveData: MutableLiveData<ApiResult2<List<InternetRestrictionDevices>>> = MutableLiveData()

    val internetRestrictionLiveData: MutableLiveData<ApiResult2<InternetRestrictions>> = MutableLiveData()

    val internetRestrictionUpdateLiveData: MutableLiveData<ApiResult2<InternetRestrictions>> = MutableLiveData()

    // Liveddata resultat suite modification
    val toggleResultLiveData: MutableLiveData<ApiResult2<InternetRestrictions>> = MutableLiveData()

    val detailLiveData: MutableLiveData<ApiResult2<InternetRestrictions>> = MutableLiveData()

    /**
     * Returns null when deviceId is unset, when no device matches it, or when the manager has no
     * device list.
     */
    fun getSelectedDevice(): InternetRestrictionDevices? =
        homelanManager.restrictionDevices?.find { device -> device.id == deviceId }

    val homelanManager: HomeLanManager get() {
        // When no external id is found for cfsId, the cache is queried with a fixed fallback key.
        val homelanIdentifier = AppSession.getContractsViewModel().findMlbExternalId(cfsId)
        return HomeLanEquipmentCache.getManager(homelanIdentifier ?: "cfsid_introuvable")
    }

}
