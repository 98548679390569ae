/*
 * Holds the current-bill and old-bill results in separate LiveData, so each fetch path is observed
 * on its own.
 */
package app.billpdf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.orange.care.billpdf.model.CorePDF
import app.appointment.model.ApiResult2 as Resource

class BillPdfViewModel : ViewModel() {
    @JvmField
    val pdfResult = MutableLiveData<Resource<CorePDF>>()
    @JvmField
    val oldBillResult = MutableLiveData<Resource<CorePDF>>()
}
