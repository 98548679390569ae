package app.billdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.care.evvalor.model.EvvaLor
import com.orange.care.core.business.retrofit.utils.Resource

class EvvaLorViewModel: ViewModel() {
    /**
     * Each use case assigns a new instance here, so observers must attach after invoking it.
     */
    var evvaLor: MutableLiveData<Resource<EvvaLor>> = MutableLiveData()
    var selectedId:String? = null
}
