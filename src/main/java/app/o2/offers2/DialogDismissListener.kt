/*
 * Closes the dialog whichever of its buttons was pressed.
 */
package app.o2.offers2

import android.content.DialogInterface

class DialogDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
