/*
 * Takes the full ticket list and a list of changed tickets. The full list goes to the ticket
 * service's config callback. When there are changes, they are also broadcast as
 * ACTION_TICKETS_UPDATED with event PERCENT, using the owning repository's listener and context.
 */
package app.client;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import app.kpi2.BroadcastSender;
import app.kpi2.TicketUpdateCallbackHolder;

public final class TicketsUpdateHandler implements Function2 {

    public final TicketRepository owner;
    public final TicketUpdateCallbackHolder ticketService;

    public TicketsUpdateHandler(TicketRepository ticketRepository, TicketUpdateCallbackHolder configHolder3TicketService) {
        this.owner = ticketRepository;
        this.ticketService = configHolder3TicketService;
    }

    @Override
    public final Object invoke(Object list, Object updates) {
        List tickets = (List) list;
        List list4 = (List) updates;
        // A RemoteException from the remote callback is swallowed, so a failed remote push never
        // stops the broadcast below.
        try {
            this.ticketService.config.onTicketsUpdated(tickets);
        } catch (RemoteException e) {
        }
        // An empty update list sends no broadcast. The updates are copied into a new ArrayList
        // because putParcelableArrayList takes an ArrayList rather than any List.
        if (list4.size() > 0) {
            TicketRepository ticketRepository = this.owner;
            BroadcastSender listener = ticketRepository.listener;
            Context context = ticketRepository.context;
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("com.v3d.vallelix.equalone.EXTRA_TICKETS", new ArrayList<>(list4));
            bundle.putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "PERCENT");
            listener.sendBroadcast(context, "com.v3d.equalone.ACTION_TICKETS_UPDATED", bundle);
        }
        return null;
    }
}
