/*
 * Click listener that dismisses both the given BillDownloadDialogFragment and the dialog whose
 * button was clicked.
 */
package app.bill.payment

import android.content.DialogInterface

internal class DismissAndCloseListener(private val instance: BillDownloadDialogFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, p1: Int) {
            instance.dismiss()
            dialog.dismiss()
        }
    }
