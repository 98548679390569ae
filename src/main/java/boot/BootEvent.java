package boot;

/**
 * Why a boot KPI is sent. The code is what the KPI carries as its boot cause (matched back by
 * code, never by ordinal); the code is the constant's name. A restricted event is only sent while
 * the debug level is below 5; no caller marks one restricted.
 */
public enum BootEvent {
    KERNEL_START,
    AGENT_UPDATE,
    LICENSE,
    LICENSE_CHANGED,
    PRIVACY_CHANGED,
    OPTIN,
    OPTOUT,
    CONFIG_UPDATE,
    CONFIG_FAILED,
    POWER_OFF,
    WIFI_MODE_ENABLED,
    WIFI_MODE_DISABLED,
    BATTERY_PROTECTION_ACTIVATED,
    BATTERY_PROTECTION_DEACTIVATED,
    ACCEPT_COLLECT_ON_ROAMING,
    DENY_COLLECT_ON_ROAMING,
    UPDATE_CUSTOMER_INFORMATION,
    BEST_USER_TECHNO;

    public final String code;
    public final boolean restricted;

    BootEvent() {
        this.code = name();
        this.restricted = false;
    }
}
