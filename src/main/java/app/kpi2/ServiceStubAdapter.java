/*
 * MessageManagerStub subclass with no overrides; all behavior is inherited.
 */
package app.kpi2;

public final class ServiceStubAdapter extends MessageManagerApi.MessageManagerStub {
    public ServiceStubAdapter(){
    }
}
