/*
 * Dialog button handler that views the URI from the billGoMarket string resource, then dismisses
 * the dialog.
 */
package app.util5

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.orange.mysosh.R

class MarketClickListener(@JvmField val context: Context) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(context.getString(R.string.billGoMarket))
        context.startActivity(intent)
        // Skipped if startActivity throws, e.g. when no activity handles the URI.
        dialog.dismiss()
    }
}
