/*
 * Swaps the view model's family LiveData for the one returned by the session family repository's
 * loadFamily, which must be a MutableLiveData.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.family.FamilyRepository
import com.orange.care.family.model.Family
import session.AppSession
import session.familyRepository

class FamilyLoader(private val viewModel: MainViewModel) {

    fun load() {
        viewModel.familyLiveData = AppSession.familyRepository().loadFamily() as MutableLiveData<ApiResult2<Family>>
    }
}
