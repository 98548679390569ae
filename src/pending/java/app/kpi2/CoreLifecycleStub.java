package app.kpi2;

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
        owner.serviceState.onStop();
    }

    @Override
    public final void onTrimMemory(int level) {
        owner.serviceState.onTrimMemory(level);
    }

    @Override
    public final void onResume() {
        owner.serviceState.onResume();
    }

    @Override
    public final void onPause() {
        owner.serviceState.onPause();
    }

    @Override
    public final void onStart() {
        owner.serviceState.onStart();
    }
}
