/*
 * A lazily created, process-wide Observable. Both notify methods call setChanged first, because
 * java.util.Observable otherwise skips notifying, so every notify call reaches all registered
 * observers.
 */
package app.kpi2;

import java.util.Observable;

public final class KpiResultObservable extends Observable {
    public static KpiResultObservable instance = null;

    public static synchronized KpiResultObservable getInstance() {
        if(instance == null) {
            instance = new KpiResultObservable();
        }

        return instance;
    }

    @Override
    public final void notifyObservers() {
        this.setChanged();
        super.notifyObservers();
    }

    @Override
    public final void notifyObservers(Object data) {
        this.setChanged();
        super.notifyObservers(data);
    }
}
