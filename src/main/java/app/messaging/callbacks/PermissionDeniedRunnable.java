/*
 * Reports a denied permission when run: the dispatcher's ChatListener gets the PermissionType and
 * the do-not-show-again flag, then an intent carrying both is broadcast through BroadcastHelper
 * with the shared AnalyticsConfig context.
 */
package app.messaging.callbacks;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.AnalyticsConfig;
import app.listener.ChatListener;
import app.permission.PermissionType;

public final class PermissionDeniedRunnable implements Runnable
{
    public final boolean doNotShowAgain;
    public final MessagingEventDispatcher owner;
    public final PermissionType permission;

    public PermissionDeniedRunnable(MessagingEventDispatcher owner, PermissionType permission, boolean doNotShowAgain)
    {
        this.owner = owner;
        this.permission = permission;
        this.doNotShowAgain = doNotShowAgain;
    }

    @Override
    public final void run()
    {
        ChatListener listener = owner.delegate;
        PermissionType permission = this.permission;
        boolean doNotShowAgain = this.doNotShowAgain;
        // The listener is called first; if it throws, no intent is sent.
        listener.onPermissionDenied(permission, doNotShowAgain);
        Context context = AnalyticsConfig.instance.context;
        Intent intent = new Intent("LP_ON_USER_DENIED_PERMISSION");
        // The permission goes out as its ordinal, so receivers decode it against the same
        // PermissionType order; the flag travels as a boolean extra.
        intent.putExtra("LP_PERMISSION_TYPE_EXTRA", permission.ordinal());
        intent.putExtra("LP_PERMISSION_DO_NOT_SHOW_AGAIN_EXTRA", doNotShowAgain);
        BroadcastHelper.sendBroadcast(context, intent);
    }
}
