package compat

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import app.compat.AndroidCompat
import com.evdedex.infra.messaging_ui.activity.QuararaActivity

/**
 * The buttons of the call screen's picture-in-picture window: each broadcasts its action, with the
 * call's dialog id, to the call page's receiver (app.compat.QuararaActionReceiver).
 */
object PipActions {

    fun createAction(
        context: Context,
        iconResourceId: Int,
        titleResourceId: Int,
        contentDescriptionResourceId: Int,
        actionName: String,
        extra: String
    ): RemoteAction {
        val intent = Intent(actionName).setPackage(context.packageName)
            .putExtra(QuararaActivity.EXTRA_DIALOG_ID, extra)
        val pendingIntent = PendingIntent.getBroadcast(
            context, actionName.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return AndroidCompat.createRemoteAction(
            Icon.createWithResource(context, iconResourceId),
            context.getString(titleResourceId),
            context.getString(contentDescriptionResourceId),
            pendingIntent
        )
    }
}
