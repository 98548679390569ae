/*
 * Dialog button listener that opens the address in the billGoMarket string resource with a view
 * intent, shows a toast if no app can handle it, and then dismisses the dialog.
 */
package app.bill.payment

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import session.AppSession
import com.orange.mysosh.R

internal class MarketClickListener(private val owner: BillDownloadDialogFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, p1: Int) {
            val context = AppSession.context!!
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(context.resources.getString(R.string.billGoMarket))
            // Needed to start an activity from the session context, which need not be an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(i)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "Impossible de lancer le play store", Toast.LENGTH_SHORT).show()
            }
            dialog.dismiss()
        }
    }
