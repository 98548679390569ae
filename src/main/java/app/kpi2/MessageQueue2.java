package app.kpi2;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Groups the messages for one account with a per-key table of pending entries.
 */
public final class MessageQueue2 {

    /**
     * Target account for these messages.
     */
    public final KpiProviderHost account;

    /**
     * Messages to be handled.
     */
    public final ArrayList messages;

    /**
     * Pending entries indexed by key.
     */
    public final SparseArray pendingByKey = new SparseArray<>();

    /**
     * The list is stored as given, so later changes by the caller show up here.
     */
    public MessageQueue2(KpiProviderHost account, ArrayList messages) {
        this.account = account;
        this.messages = messages;
    }

}
