package permission;

import android.Manifest;

/**
 * The phone permission groups a provider checks before it collects (ConnectionKpiProvider picks the
 * group by SDK level: the 2020 group from Android P on, the 2018 group before).
 */
public final class PermissionGroups {

    private PermissionGroups() {
    }

    /** Phone state (the permission ConnectionKpiProvider requires), before Android P. */
    public static final String[] PHONE_PERMISSION_GROUP_2018 = new String[]{
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Phone state, from Android P on. Same content as the 2018 group: no caller names another
     * permission for it.
     */
    public static final String[] PHONE_PERMISSION_GROUP_IMEI_2020 = new String[]{
            Manifest.permission.READ_PHONE_STATE};
}
