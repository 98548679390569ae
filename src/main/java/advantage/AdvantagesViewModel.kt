/*
 * Holds the offer id and the advantages result LiveData so both survive fragment recreation.
 */
package advantage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import com.orange.care.o2.model.o2.O2ResponseAdvantage

class AdvantagesViewModel : ViewModel() {
  var offerId: String? = null
  var advantagesLiveData: MutableLiveData<ApiResult2<O2ResponseAdvantage>> = MutableLiveData()
}
