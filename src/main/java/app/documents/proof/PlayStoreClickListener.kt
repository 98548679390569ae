/*
 * Opens the store page given by the billGoMarket string resource, using the application context
 * from AppSession. If no activity handles the link, a short toast appears, and the dialog closes
 * either way.
 */
package app.documents.proof

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.orange.mysosh.R
import session.AppSession

class PlayStoreClickListener(private val fragment: BillDownloadDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val appContext = AppSession.context!!
        val intentView = Intent("android.intent.action.VIEW")
        intentView.setData(Uri.parse(appContext.getResources().getString(R.string.billGoMarket)))
        // NEW_TASK is required because the activity is started from an application context, not an
        // activity.
        intentView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            appContext.startActivity(intentView)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(appContext, "Impossible de lancer le play store", Toast.LENGTH_SHORT).show()
        }
        dialog.dismiss()
    }
}
