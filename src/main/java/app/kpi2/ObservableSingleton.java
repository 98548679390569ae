/*
 * A process-wide Observable created lazily under the class lock. Its notify overrides call
 * setChanged first, because java.util.Observable skips unchanged notifications, so each call
 * reaches every observer.
 */
package app.kpi2;

import java.util.Observable;

public final class ObservableSingleton extends Observable {
    public static ObservableSingleton instance = null;

    public static synchronized ObservableSingleton getInstance() {
        if(instance == null) {
            instance = new ObservableSingleton();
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
