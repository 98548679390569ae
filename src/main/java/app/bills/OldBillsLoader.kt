/*
 * Loads old bills for the view model's billing account by parsing the query parameters of a URL
 * and handing them to the network fetch.
 */
package app.bills

import android.net.UrlQuerySanitizer
import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2 as ApiResult
import session.AppSession
import session.billsRepository
import com.orange.care.bill.model.OldBillsResponse

class OldBillsLoader(private val viewModel: BillViewModel, private val url: String) {


    suspend fun load() {
        viewModel.billingAccountId?.let {
            val repository = AppSession.billsRepository(it)
            val urlSanitizer = UrlQuerySanitizer()
            // Keeps every query parameter of the URL, not only registered ones, so the sanitizer
            // passed to PdfBillsFetchLambda holds all of them.
            urlSanitizer.allowUnregisteredParamaters = true
            urlSanitizer.parseUrl(url)
            urlSanitizer.getValue("startDate")
            viewModel.oldBillsLiveData = repository.performGetOperation(getAttrFun = repository::oldBills, saveCallResult = repository::oldBillsMap, networkCall = PdfBillsFetchLambda(repository, urlSanitizer)) as MutableLiveData<ApiResult<OldBillsResponse>>
        }

    }


}
