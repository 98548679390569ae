package app.kpi2;

import java.util.Observable;

/**
 * Shared Observable that marks itself changed before every notify, so each call reaches the
 * observers.
 */
public final class ObservableSingleton2 extends Observable {
    public static ObservableSingleton2 instance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ObservableSingleton2 getInstance() {
        if(instance == null) {
            instance = new ObservableSingleton2();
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
