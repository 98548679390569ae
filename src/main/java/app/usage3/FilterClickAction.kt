/*
 * Packs two unrelated actions into one Function1, chosen by kind, and casts receiver and argument
 * to the types that kind expects. Kind 0 is the equipment filter tap from
 * ConsumptionReportAdapter: it opens a GeoFilterDialog for the equipment, targeted at the report
 * fragment, and ignores the invocation argument. Any other kind treats receiver as a
 * DirectoryDaoImpl and the invocation argument as an SQLite connection, then inserts argument
 * through the DAO's insertAdapter.
 */
package app.usage3

import android.os.Bundle
import analytics4.AnalyticsTracker
import app.dialog4.GeoFilterDialog
import com.orange.care.consumptionreport.model.Equipment
import directory.DirectoryDaoImpl
import directory.DirectoryStatusEntity
import androidx.sqlite.SQLiteConnection as DatabaseConnection

/**
 * A mismatch between kind and the types of receiver or argument fails with a ClassCastException
 * when invoke runs, not when the action is constructed.
 */
class FilterClickAction(val kind: Int, val receiver: Any, val argument: Any) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val adapter = receiver as ConsumptionReportAdapter
                val equipment = argument as Equipment

                val fragment = adapter.fragment
                // Without a hosting fragment there is no fragment to serve as the dialog's target,
                // so the tap does nothing.
                if (fragment != null) {
                    AnalyticsTracker.track(432, "equipement", "filtrer", "bilan_communications", "factures", fragment.bdcId, null, null)
                    val usageActivity = fragment.requireActivity()

                    val FILTER_DIALOG_TAG = "GeoFilterDialogFragment"
                    // Any dialog still shown under the same tag is dismissed first, so only one
                    // filter dialog is open at a time.
                    val TAG_FORGET = usageActivity.supportFragmentManager.findFragmentByTag(FILTER_DIALOG_TAG)
                    if (TAG_FORGET != null) {
                        (TAG_FORGET as GeoFilterDialog).dismiss()
                    }
                    val frag = GeoFilterDialog()
                    // The report fragment is set as target with request code 1. The tag string
                    // also serves as the argument key for the equipment.
                    frag.setTargetFragment(fragment, 1)
                    val args = Bundle()
                    args.putSerializable(FILTER_DIALOG_TAG, equipment)
                    frag.arguments = args
                    frag.show(usageActivity.supportFragmentManager, FILTER_DIALOG_TAG)
                }
            }
            else -> {
                val dao = receiver as DirectoryDaoImpl
                val object2 = argument as DirectoryStatusEntity

                // On this path p1 must be the connection the insert runs on; a view or any other
                // value fails the cast.
                val connection_ = p1 as DatabaseConnection
                dao.insertAdapter.insert(connection_, object2)
            }
        }
    }
}
