/*
 * Stub that keeps a DataManagerHolder and, when built, registers itself through attachInterface
 * under the user-interface data manager descriptor.
 */
package app.kpi2;

public final class UserInterfaceDataStub extends UserInterfaceDataManagerApi.UserInterfaceDataManagerStub
{

    public UserInterfaceDataStub(DataManagerHolder datamanagerholder)
    {
        dataManager = datamanagerholder;
        attachInterface(this, "com.v3d.zalveren.inpc.aidl.userinterfacedata.IUserInterfaceDataManagerApi");
    }

    public final DataManagerHolder dataManager;
}
