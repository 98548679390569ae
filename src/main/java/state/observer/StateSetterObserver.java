/*
 * Observer that writes every value the LiveData delivers, null included, into a Compose
 * MutableState, so readers of that state see it.
 */
package state.observer;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Observer;

public final class StateSetterObserver implements Observer {

    public final MutableState<Object> state;

    public StateSetterObserver(MutableState<Object> mutableState) {
        this.state = mutableState;
    }

    @Override
    public final void onChanged(Object obj) {
        this.state.setValue(obj);
    }
}
