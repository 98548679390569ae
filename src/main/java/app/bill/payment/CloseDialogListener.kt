/*
 * Click listener that dismisses the clicked dialog, whichever button was pressed.
 */
package app.bill.payment

import android.content.DialogInterface

internal class CloseDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
