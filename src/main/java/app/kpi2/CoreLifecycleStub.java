package app.kpi2;

/**
 * Binder side of the core lifecycle callbacks: each call reaches the test-state listener under the
 * mapping ForegroundCallbackAdapter uses the other way.
 */
public final class CoreLifecycleStub extends RemoteLifecycle.ServiceStub {
    public final CoreApiService owner;

    public CoreLifecycleStub(CoreApiService owner) {
        this.owner = owner;
        // Registers this object under the descriptor, so callers in the same process get it
        // directly.
        attachInterface(this, "com.v3d.zalveren.inpc.aidl.ICoreLifecycleCallbacks");
    }

    @Override
    public final void onStop() {
        owner.serviceState.onStarted2();
    }

    @Override
    public final void onTrimMemory(int level) {
        owner.serviceState.onProgress(level);
    }

    @Override
    public final void onResume() {
        owner.serviceState.onStopped2();
    }

    @Override
    public final void onPause() {
        owner.serviceState.onTimeout();
    }

    @Override
    public final void onStart() {
        owner.serviceState.onCompleted();
    }
}
