/*
 * Supplies the ticket manager: the static getter looks it up under the key ticket_manager, and
 * compute returns the inherited binder field.
 */
package app.kpi2;

import api.TicketService;

public final class TicketManagerHolder extends BinderSupplier {
    public TicketManagerHolder() {
        super();
    }

    public static TicketService getTicketManager(TicketManagerHolder ticketManagerHolder) {
        // getClass here only throws a NullPointerException for a null holder.
        ticketManagerHolder.getClass();
        return (TicketService) KernelHelper.getManager2("ticket_manager");
    }

    @Override
    public final Object compute() {
        return binder;
    }
}
