package app.logging

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import app.annotation.Events
import app.annotation.RuntimeMethodAnnotation
import app.contract2.CodedContractRequest
import app.contract2.ContractRequest
import app.util5.getStringOrNull
import com.orange.care.widget.ui.PocketWidget

/**
 * The consumption widget's listener on the event bus (registered by PocketWidget and by the
 * application at start): a contract chosen on the widget's configuration screen is bound to that
 * widget, and a contract whose consumption has loaded is drawn again on every widget showing it.
 */
@SuppressLint("StaticFieldLeak")
object LoggingSink {

    /** Set by the widget before it registers this listener. */
    var appContext: Context? = null

    @RuntimeMethodAnnotation
    fun onContractRequest(event: ContractRequest) {
        val context = appContext ?: return
        val contractId = event.message ?: return
        val manager = AppWidgetManager.getInstance(context)
        val widget = PocketWidget()
        for (widgetId in manager.getAppWidgetIds(ComponentName(context, PocketWidget::class.java))) {
            if (contractId == context.getStringOrNull("WidgetContractId$widgetId")) {
                widget.updateAppWidget(context, manager, widgetId, contractId)
            }
        }
    }

    @RuntimeMethodAnnotation
    fun onCodedContractRequest(event: CodedContractRequest) {
        val context = appContext ?: return
        val contractId = event.message ?: return
        val widget = PocketWidget()
        widget.setContractForWidgetId(context, event.code, contractId)
        widget.updateAppWidget(context, AppWidgetManager.getInstance(context), event.code, contractId)
    }

    /** No widget is left (or the app is blocked): stop listening. */
    fun clear() {
        Events.unregister(this)
    }
}
