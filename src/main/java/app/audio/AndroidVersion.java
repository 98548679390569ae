package app.audio;

import android.util.SparseArray;

/** The Android releases by API level, with the name the device report shows. */
public enum AndroidVersion {
    UNSUPPORTED(0, "Unsupported"),
    LOLLIPOP(21, "Lollipop"),
    LOLLIPOP_MR1(22, "Lollipop"),
    MARSHMALLOW(23, "Marshmallow"),
    NOUGAT(24, "Nougat"),
    NOUGAT_MR1(25, "Nougat"),
    OREO(26, "Oreo"),
    OREO_MR1(27, "Oreo"),
    PIE(28, "Pie"),
    Q(29, "Android 10"),
    R(30, "Android 11"),
    S(31, "Android 12"),
    S_V2(32, "Android 12L"),
    TIRAMISU(33, "Android 13"),
    UPSIDE_DOWN_CAKE(34, "Android 14"),
    VANILLA_ICE_CREAM(35, "Android 15"),
    BAKLAVA(36, "Android 16");

    /** The release by its API level. */
    public static final SparseArray<AndroidVersion> verCodeMap = new SparseArray<>();

    static {
        for (final AndroidVersion version : values()) {
            verCodeMap.put(version.apiLevel, version);
        }
    }

    public final int apiLevel;
    public final String versionName;

    AndroidVersion(final int apiLevel, final String versionName) {
        this.apiLevel = apiLevel;
        this.versionName = versionName;
    }
}
