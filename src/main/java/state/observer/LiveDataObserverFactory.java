/*
 * Function that, when invoked, observes a LiveData for a lifecycle owner, copying values into a
 * Compose state, and returns a handle that ends that observation.
 */
package state.observer;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;

public final class LiveDataObserverFactory implements Function1 {

    public final LiveData liveData;

    public final LifecycleOwner lifecycleOwner;

    public final MutableState state;

    public LiveDataObserverFactory(LiveData liveData, LifecycleOwner lifecycleOwner, MutableState mutableState) {
        this.liveData = liveData;
        this.lifecycleOwner = lifecycleOwner;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        StateSetterObserver observer = new StateSetterObserver(this.state);
        this.liveData.observe(this.lifecycleOwner, observer);
        return new ObserverDisposable(this.liveData, observer);
    }
}
