/*
 * Confirms a widget configuration. For a valid widget id it posts a request binding the contract
 * id to that widget, then returns RESULT_OK with the id to the host and closes the activity.
 */
package app.widgetconfig

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import com.orange.care.portfolio.model.ContractItem
import app.contract2.CodedContractRequest
import app.annotation.Events
import app.util5.DateUtils2

class WidgetConfirmListener(
        val appWidgetId: Int?,
        val contractItem: ContractItem,
        val fragment: PocketWidgetConfigFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // A null id or INVALID_APPWIDGET_ID makes the click do nothing and leaves the activity
        // open.
        if (appWidgetId != null && appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {

            Events.post(CodedContractRequest(contractItem.cid!!, appWidgetId!!))

            val resultValue = Intent()

            resultValue.action = DateUtils2.currentTimestampUri()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            fragment.requireActivity().setResult(Activity.RESULT_OK, resultValue)
            fragment.requireActivity().finish()
        }
    }
}
