package compat

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.webkit.WebView

/**
 * Package of the WebView implementation the app's web views run on (null before API 26, where the
 * platform does not tell).
 */
object PackageInfoHelper {
    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WebView.getCurrentWebViewPackage() else null
}
