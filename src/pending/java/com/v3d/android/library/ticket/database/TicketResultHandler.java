package com.v3d.android.library.ticket.database;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands a batch of relation keys back to the DAO's fetch. */
public final class TicketResultHandler implements Function1 {
    public final TicketDao_Impl dao;

    public TicketResultHandler(TicketDao_Impl dao) {
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a q.a_2 throws ClassCastException here.
        dao.fetchAttachments((q.a_2) obj);
        return Unit.INSTANCE;
    }
}
