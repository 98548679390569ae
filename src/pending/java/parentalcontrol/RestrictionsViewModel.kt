package parentalcontrol

import android.graphics.drawable.PictureDrawable
import androidx.lifecycle.m1_2
import androidx.lifecycle.n0_2
import app.appointment.model.ApiResult2
import app.equipment.HomeLanEquipmentCache
import com.bumptech.glide.j_2
import com.orange.care.equipment.manager.EquipmentManager2
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.care.mlb.model.InternetRestrictions
import session.AppSession

class RestrictionsViewModel : m1_2() {

    // Identifiant du contrat
    var cfsId: String? = null
    // Identifiant de la ressource
    var deviceId: String? = null
    // Drawable image
    var pictureRequest: j_2<PictureDrawable>? = null
    var pending = false
    // Livedata liste des devices
    var devicesLiveData: n0_2<ApiResult2<List<InternetRestrictionDevices>>> = n0_2()

    val internetRestrictionLiveData: n0_2<ApiResult2<InternetRestrictions>> = n0_2()

    val internetRestrictionUpdateLiveData: n0_2<ApiResult2<InternetRestrictions>> = n0_2()

    // Liveddata resultat suite modification
    val toggleResultLiveData: n0_2<ApiResult2<InternetRestrictions>> = n0_2()

    val detailLiveData: n0_2<ApiResult2<InternetRestrictions>> = n0_2()

    /**
     * Null when deviceId is unset, the manager holds no device list, or no device has that id.
     */
    fun getSelectedDevice(): InternetRestrictionDevices? =
        getHomelanManager().restrictionDevices?.find { device -> device.id == deviceId }

    /**
     * The manager is looked up again from cfsId on every call, so changing cfsId switches to
     * another manager.
     */
    fun getHomelanManager(): EquipmentManager2 {
        val homelanIdentifier = AppSession.getContracts().getHomelanIdentifier(cfsId)
        // With no homelan identifier for the contract, a fixed fallback key is passed, so
        // getManager never receives null.
        return HomeLanEquipmentCache.getManager(homelanIdentifier ?: "cfsid_introuvable")
    }

}
