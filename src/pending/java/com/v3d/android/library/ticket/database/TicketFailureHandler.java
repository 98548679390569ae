package com.v3d.android.library.ticket.database;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands a batch of relation keys back to the DAO's fetch. */
public final class TicketFailureHandler implements Function1 {
    public final TicketDao_Impl dao;

    public TicketFailureHandler(TicketDao_Impl dao) {
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast fails with ClassCastException unless the argument is a q.a_2.
        dao.fetchAnswers((q.a_2) obj);
        return Unit.INSTANCE;
    }
}
