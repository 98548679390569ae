/*
 * Closes the dialog whose button was clicked, and nothing else.
 */
package app.documents.proof

import android.content.DialogInterface

class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
