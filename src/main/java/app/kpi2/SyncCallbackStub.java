package app.kpi2;

/**
 * Adds nothing to DebugManager.DebugManagerStub beyond a public no-argument constructor.
 */
public final class SyncCallbackStub extends DebugManagerApi.DebugManagerStub {

    public SyncCallbackStub() {
    }
}
