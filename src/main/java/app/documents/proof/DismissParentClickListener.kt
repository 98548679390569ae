/*
 * Closes both the given download fragment and the clicked dialog, fragment first.
 */
package app.documents.proof

import android.content.DialogInterface

class DismissParentClickListener(private val fragment: BillDownloadDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.dismiss()
        dialog.dismiss()
    }
}
