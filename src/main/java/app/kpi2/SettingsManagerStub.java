/*
 * Binder stub that holds an AgentSettingsAccessor and attaches itself under the settings manager
 * interface descriptor.
 */
package app.kpi2;

public final class SettingsManagerStub extends SettingsBinderApi.SettingsBinderStub {

    public final AgentSettingsAccessor settings;

    /**
     * Constructor
     *
     * @param settings Reference to the Settings component
     */
    public SettingsManagerStub(AgentSettingsAccessor settings) {
        this.settings = settings;
        // Lets local queryLocalInterface calls with this descriptor get this object.
        this.attachInterface(this, "com.v3d.zalveren.inpc.aidl.settings.IAgentSettingsManagerApi");
    }

}
