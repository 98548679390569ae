/*
 * Holds the state of the Wi-Fi key screen, shared by the fragment and its helpers: the selected
 * equipment, the sharing state that starts at IDLE, and the latest load result.
 */
package app.pridalor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2 as ApiResult
import app.equipment.HomeLanEquipmentCache
import session.AppSession
import session.getContractsViewModel
import app.wifi3.EditWifiParametersFragment
import com.orange.care.equipment.manager.HomeLanManager
import com.orange.care.mlb.model.WifiParameters

class PridaLorKeyViewModel : ViewModel() {
    var selectedEquipmentId: String? = null
    var wifiParameters: WifiParameters? = null
    var ssid: String? = null
    var securityKey: String? = null
    var securityMode: String? = null
    var equipmentName: String? = null
    var stringList: List<String>? = null
    var currentPosition = 0
    var initialPosition = 0
    /** The number of bands (tabs) of the equipment, and the band frequency being edited. */
    var nbTab = 0
    /** 0 when every band shares its credentials, else the band count (WifiKeyStateHandler). */
    var networkNumber: Int? = null
    var channelEdited: String? = null
    val stateLiveData = MutableLiveData<EditWifiParametersFragment.SharingState>()

    init {
        stateLiveData.value = EditWifiParametersFragment.SharingState.IDLE
    }
    val wifiResultLiveData = MutableLiveData<ApiResult<WifiParameters>>()

    /**
     * Recomputed on each access: the selected equipment id, or the default contract id when that
     * is null, is mapped to an external id and then to its cached manager, with an unmatched id
     * falling back to an empty key. Changing selectedEquipmentId therefore switches the manager
     * that later calls use.
     */
    val homelanManager: HomeLanManager
        get() {
            val manager =
                AppSession.getContractsViewModel().findMlbExternalId(this.selectedEquipmentId ?: AppSession.getContractsViewModel().getDefaultCid())
            return HomeLanEquipmentCache.getManager(manager ?: "")
        }
}
