/*
 * Adapts a no-argument callback to a dialog click listener and ignores which dialog and button
 * fired.
 */
package app.scheduling

import android.content.DialogInterface

class DialogClickListener(private val callback: () -> Unit) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        callback.invoke()
    }

}
