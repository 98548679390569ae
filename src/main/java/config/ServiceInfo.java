package config;

import java.util.EnumMap;
import java.util.Map;

import app.test.KpiMode;
import app.test.TestType;

/**
 * What a KPI records about its service: the id sent for it (the TestType code), the name written
 * into the KPI and used in preference keys, and the KPI format version.
 */
public final class ServiceInfo {

    /** KPI format version written into every KPI (no other version is known to the code). */
    public static final String KPI_VERSION = "1";

    private static final Map<TestType, ServiceInfo> BY_TYPE = new EnumMap<>(TestType.class);

    static {
        for (TestType type : TestType.values()) {
            BY_TYPE.put(type, new ServiceInfo(type));
        }
    }

    public final TestType type;
    public final int id;
    public final String name;
    public final String version;

    private ServiceInfo(TestType type) {
        this.type = type;
        this.id = type.code;
        this.name = type.name();
        this.version = KPI_VERSION;
    }

    public static ServiceInfo forService(TestType type) {
        return BY_TYPE.get(type);
    }

    /**
     * The service mode as a KPI sends it: the KpiMode ordinal (KPIs store and send the mode by
     * ordinal), -1 when there is no mode.
     */
    public enum ModeInfo {
        UNKNOWN(null),
        SSM(KpiMode.SSM),
        OCM(KpiMode.OCM),
        SLM(KpiMode.SLM);

        public static final Map<KpiMode, ModeInfo> BY_MODE = new EnumMap<>(KpiMode.class);

        static {
            for (ModeInfo info : values()) {
                if (info.mode != null) {
                    BY_MODE.put(info.mode, info);
                }
            }
        }

        public final KpiMode mode;
        public final int id;
        public final String label;

        ModeInfo(KpiMode mode) {
            this.mode = mode;
            this.id = mode == null ? -1 : mode.ordinal();
            this.label = mode == null ? "UNKNOWN" : mode.name();
        }

        /** The mode sent under this id, null for an unknown id. */
        public static KpiMode fromCode(int id) {
            for (ModeInfo info : values()) {
                if (info.id == id) {
                    return info.mode;
                }
            }
            return null;
        }
    }
}
