/*
 * Effect result that, on dispose, detaches the one observer it was built with from its LiveData;
 * it must be the instance that was passed to observe.
 */
package state.observer;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LiveData;

public final class ObserverDisposable implements DisposableEffectResult {

    public final LiveData liveData;

    public final StateSetterObserver observer;

    public ObserverDisposable(LiveData liveData, StateSetterObserver stateSetterObserver) {
        this.liveData = liveData;
        this.observer = stateSetterObserver;
    }

    @Override
    public final void dispose() {
        this.liveData.removeObserver(this.observer);
    }
}
