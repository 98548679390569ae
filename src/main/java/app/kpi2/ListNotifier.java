/*
 * Calls onDataChanged on each listener in the owner's list, in list order, on whichever thread
 * runs it.
 */
package app.kpi2;

import java.util.ArrayList;

import ui.DataListener;

public final class ListNotifier implements Runnable {
    public final UserInterfaceDataHub owner;

    public ListNotifier(UserInterfaceDataHub owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ArrayList listeners = this.owner.listeners;
        // The size is read once, so listeners added during the loop are not called in this pass.
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((DataListener) listener).onDataChanged();
        }
    }
}
