/*
 * Holds the state shared by the SIM unlock screens and loaders: the contract id and usage code
 * inputs, status and error text, the unlock result and the mail resource. The equipmentManager
 * getter builds one SimUnlockMailRepository on first use and keeps it in SimUnlockEquipmentCache,
 * so later reads from any instance get that same object while the cache holds it.
 */
package app.equipment.simunlock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.navigation.links.AppConfig
import com.orange.care.equipment.manager.NonRetryingHttpClient
import com.orange.care.equipment.manager.SimUnlockMailRepository
import com.orange.care.equipment.model.SimUnlockMailResponse
import com.orange.care.equipment.model.SimUnlockResponse
import app.config4.ProviderRegistry
import app.equipment.SimUnlockEquipmentCache
import app.appointment.model.ApiResult2 as Resource

class SimUnlockViewModel : ViewModel() {

  val contractId = MutableLiveData<String>()
  val usageCode = MutableLiveData<String>()

  val unlockStatus = MutableLiveData<String>()
  val unlockError = MutableLiveData<String>()

  // SIM unlock request
  val unlockResult = MutableLiveData<Resource<SimUnlockResponse>>()

  // Mail SIM deblocage
  var simUnlockMailData = MutableLiveData<Resource<SimUnlockMailResponse>>()

  val equipmentManager : SimUnlockMailRepository
    get() {
      val contractId = this@SimUnlockViewModel.contractId.value ?: ""
      // A null contractId or usageCode value falls back to the default written here.
      val requestId = this@SimUnlockViewModel.usageCode.value ?: "31001"
      var sim = SimUnlockEquipmentCache.simUnlockManager
      // The repository is built only when the cache is empty, and cacheKey and requestId are set
      // only then, so later changes to contractId or usageCode do not reach a cached repository;
      // initManagerCache runs after both are set.
      if (sim == null) {
        // Throws if no context provider has been registered.
        val context = ProviderRegistry.contextProvider!!.getContext()
        val client = NonRetryingHttpClient(context, AppConfig.baseUrl, true)
        sim = SimUnlockMailRepository(context, client)
        sim.cacheKey = contractId
        sim.requestId = requestId
        sim.initManagerCache()
        SimUnlockEquipmentCache.simUnlockManager = sim
      }
      return SimUnlockEquipmentCache.simUnlockManager!!
    }
}
