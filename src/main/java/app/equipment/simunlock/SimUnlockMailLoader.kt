package app.equipment.simunlock

import androidx.lifecycle.MutableLiveData
import com.orange.care.equipment.manager.SimUnlockMailLambda
import com.orange.care.equipment.model.SimUnlockMailResponse
import app.appointment.model.ApiResult2 as Resource

class SimUnlockMailLoader(private val viewModel: SimUnlockViewModel) {

  fun load() {
    with(viewModel.equipmentManager) {
      // Fetches only when nothing is cached, the cached value is Empty, or a reload is flagged;
      // otherwise the existing LiveData is reused.
      if (mailLiveData == null || mailLiveData?.value == Resource.Empty || isShouldReload) {
        // The four boolean options keep their default values. A fresh mail is kept in RAM and
        // in the cache under the key fillRamFromCache reads back.
        mailLiveData = performGetOperation(
          { mailResponse },
          { response -> mailResponse = response; updateCache("ID_SIM_UNLOCK_MAIL", response) },
          networkCall = { SimUnlockMailLambda(this)() }
        )
      }
      // The view model gets the manager's own LiveData object.
      viewModel.simUnlockMailData = mailLiveData!! as MutableLiveData<Resource<SimUnlockMailResponse>>
    }
  }
}
