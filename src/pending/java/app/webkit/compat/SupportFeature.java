/*
 * Describes a WebView feature by display name and lookup key and decides whether it can be used.
 * Every instance joins the static allFeatures set when built. Subclasses fix the SDK rule (API 26,
 * 27, 28, 29, 33, always or never). isSupported accepts a feature when that rule passes or when
 * its key appears in the allowlist loaded from AuthPriority.Defaults.FEATURE_NAMES.
 */
package app.webkit.compat;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;

public abstract class SupportFeature implements FragmentHost {
    /**
     * Filled by the constructor, so it grows by one for each feature object created; nothing in
     * this class removes entries.
     */
    public static final HashSet allFeatures = new HashSet();
    public final String mFeatureKey;
    public final String name;

    public static final class ApiLevel26Feature extends SupportFeature {
        public ApiLevel26Feature(String str, String str2) {
            super(str, str2);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 26;
        }
    }

    public static final class ApiLevel27Feature extends SupportFeature {
        public ApiLevel27Feature(String str, String str2) {
            super(str, str2);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 27;
        }
    }

    public static final class ApiLevel28Feature extends SupportFeature {
        public ApiLevel28Feature(String str, String str2) {
            super(str, str2);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 28;
        }
    }

    public static final class ApiLevel29Feature extends SupportFeature {
        public ApiLevel29Feature(String str, String str2) {
            super(str, str2);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 29;
        }
    }

    public static class ApiLevel33Feature extends SupportFeature {
        public ApiLevel33Feature(String str, String str2) {
            super(str, str2);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= 33;
        }
    }

    /**
     * Holder class: the allowlist set is built when this class is first initialized, which happens
     * on first access to its field in isInAllowlist rather than when SupportFeature loads.
     */
    public static final class FeatureNameSet {
        public static final HashSet features = new HashSet(Arrays.asList(AuthPriority.Defaults.FEATURE_NAMES.names()));
    }

    public static final class AlwaysSupportedFeature extends SupportFeature {
        public AlwaysSupportedFeature(String str, String str2) {
            super(str, str2);
        }

        @Override
        public final boolean isSdkSupported() {
            return true;
        }
    }

    public static final class AlwaysSupportedLegacyFeature extends SupportFeature {
        public AlwaysSupportedLegacyFeature(String str, String str2) {
            super(str, str2);
        }

        @Override
        public final boolean isSdkSupported() {
            return true;
        }
    }

    /**
     * Its SDK rule is always false, so such a feature can be supported only through the allowlist.
     */
    public static class NeverSupportedFeature extends SupportFeature {
        public NeverSupportedFeature(String str, String str2) {
            super(str, str2);
        }

        @Override
        public final boolean isSdkSupported() {
            return false;
        }
    }

    public SupportFeature(String str, String str2) {
        this.name = str;
        this.mFeatureKey = str2;
        allFeatures.add(this);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * E.g. key "K" absent from the set, build type "userdebug" and the set holding "K:dev" gives
     * true; the same set on a "user" build gives false.
     */
    public boolean isInAllowlist() {
        HashSet hashSet = FeatureNameSet.features;
        if (!hashSet.contains(this.mFeatureKey)) {
            // Development builds also accept the ":dev" variant of the key
            String str = Build.TYPE;
            return ("eng".equals(str) || "userdebug".equals(str)) && hashSet.contains(this.mFeatureKey.concat(":dev"));
        }
        return true;
    }

    public abstract boolean isSdkSupported();

    @Override
    public final boolean isSupported() {
        // Short-circuits: the allowlist is consulted only when the SDK check fails.
        return isSdkSupported() || isInAllowlist();
    }
}
