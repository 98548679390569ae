/*
 * Runs one of two actions chosen by kind. Kind 0 treats owner as a UsageDetailFragment and detail
 * as a BillDetail, then logs an event and opens a download dialog for the electronic bill; the
 * invoke argument is ignored. Any other kind inserts a CallInfoState through an
 * ExternalProfileDaoImpl, using the connection passed in as the argument.
 */
package app.usage3

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import analytics4.AnalyticsTracker
import app.bill.payment.BillDownloadDialogFragment
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import com.orange.care.bill.model.PDFInfo
import com.orange.care.consumptionreport.model.BillDetail
import directory.CallInfoState
import directory.ExternalProfileDaoImpl

internal class BillPdfAction(val kind: Int, val owner: Any, val detail: Any) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val usageFragment = owner as UsageDetailFragment
                val detail = detail as BillDetail

                AnalyticsTracker.trackEvent(
                    432, "equipement", "telechargement_facture", "detail_des_comm",
                    null, usageFragment.trackingPage, null, null
                )

                // Throws when the detail has no electronic bill.
                val bill = PDFInfo.convert(detail.electronicBill!!)
                val fragmentActivity = usageFragment.requireActivity()
                val fragmentManager: FragmentManager = fragmentActivity.getSupportFragmentManager()
                val cid = usageFragment.trackingPage

                // Any dialog already shown under the same tag is dismissed first, so repeated taps
                // do not stack download dialogs.
                val previous =
                    fragmentManager.findFragmentByTag("BillPDFDialogFragment") as BillDownloadDialogFragment?
                previous?.dismiss()

                val fragment = BillDownloadDialogFragment()
                val bundle = Bundle()
                bundle.putSerializable("bill", bill)
                bundle.putString("cid", cid)
                fragment.arguments = bundle
                fragment.show(fragmentManager, "BillPDFDialogFragment")
            }
            else -> {
                // The casts throw a ClassCastException if the constructor arguments do not match
                // this kind.
                val dao = owner as ExternalProfileDaoImpl
                val item = detail as CallInfoState
                val db = value as DatabaseConnection
                dao.insertAdapter.insert(db, item)
            }
        }
    }
}
