package permission;

/**
 * Bit masks of the permissions a KPI reports (DeviceInformationKpiPart's "permissions" column).
 */
public final class PermissionFlags {

    private PermissionFlags() {
    }

    /** The mask holding the given flags. */
    public static long buildMask(int... flags) {
        long mask = 0L;
        for (int flag : flags) {
            mask |= flag;
        }
        return mask;
    }
}
