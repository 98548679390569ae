/*
 * Carries what one conversation task needs across its callbacks: the Account2, a Context, the
 * InitConfig with brand and app ids, a ServiceHolder, the done flag and an AnalyticsScope.
 * ConditionalTaskCallback, InnerSendCallback and ShutdownTask read these fields, and getListener
 * hands back the listener of the held ServiceHolder.
 */
package app.messaging.callbacks;

import android.content.Context;

import app.broadcast2.AnalyticsScope;
import app.chat.InitConfig;
import app.chat.ServiceHolder;
import listeners.Request;
import services.ServiceBase;

public final class ConversationTask extends ServiceBase
{
    public final Account2 controller;
    public final Context context;
    public final InitConfig conversation;
    public final ServiceHolder info;
    /**
     * When true, ConditionalTaskCallback reports success before the push unregister and
     * InnerSendCallback stays silent on its result.
     */
    public final boolean done;
    public final AnalyticsScope ticket;

    public ConversationTask(Account2 controller, Context context, InitConfig conversation, ServiceHolder info, boolean done, AnalyticsScope ticket)
    {
        this.controller = controller;
        this.context = context;
        this.conversation = conversation;
        this.info = info;
        this.done = done;
        this.ticket = ticket;
    }

    @Override
    public final Request getListener()
    {
        return this.info.getListener();
    }
}
