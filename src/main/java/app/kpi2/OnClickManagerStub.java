/*
 * Binder stub holding a ScenarioManagerHolder; it registers itself as the local IOnClickManager
 * implementation.
 */
package app.kpi2;

public final class OnClickManagerStub extends IOnClickManager.Stub {

    public final ScenarioManagerHolder manager;

    public OnClickManagerStub(ScenarioManagerHolder manager) {
        this.manager = manager;
        attachInterface(this, "com.v3d.zalveren.inpc.aidl.onclick.IOnClickManager");
    }
}
