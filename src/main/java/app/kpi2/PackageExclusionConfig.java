package app.kpi2;

import java.util.List;

/** The configured package names that app.filter3.PackageFilter leaves out of the usage entries. */
public final class PackageExclusionConfig {

    public final List<String> packages;

    public PackageExclusionConfig(List<String> packages) {
        this.packages = packages;
    }
}
