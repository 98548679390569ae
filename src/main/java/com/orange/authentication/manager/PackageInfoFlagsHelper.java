/*
 * Supplies PackageInfoFlags with value 0, so no optional flags are set. Because it requires API
 * 33, callers must check the SDK level first.
 */
package com.orange.authentication.manager;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Provides the default flags for package info lookups.
 */
public final class PackageInfoFlagsHelper {

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
