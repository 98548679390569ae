/*
 * Reports a user action on a prevented permission when run: the dispatcher's ChatListener gets the
 * PermissionType, then a local broadcast carries that permission's ordinal.
 */
package app.messaging.callbacks;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.broadcast2.AnalyticsConfig;
import app.listener.ChatListener;
import app.permission.PermissionType;

public final class PreventedPermissionRunnable implements Runnable
{
    public final PermissionType permission;
    public final MessagingEventDispatcher owner;

    public PreventedPermissionRunnable(MessagingEventDispatcher owner, PermissionType permission)
    {
        this.owner = owner;
        this.permission = permission;
    }

    @Override
    public final void run()
    {
        ChatListener listener = owner.delegate;
        PermissionType permission = this.permission;
        listener.onPreventedPermission(permission);
        Context context = AnalyticsConfig.instance.context;
        Intent intent = new Intent("LP_ON_USER_ACTION_ON_PREVENTED_PERMISSION");
        // Receivers must decode the ordinal against the same PermissionType order; reordering the
        // constants changes the number sent.
        intent.putExtra("LP_PERMISSION_TYPE_EXTRA", permission.ordinal());
        // Sent through LocalBroadcastManager on the application context rather than through
        // BroadcastHelper.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
