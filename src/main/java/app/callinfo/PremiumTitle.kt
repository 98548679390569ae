/*
 * Builds the display title for a premium number: the editor name when it is present, otherwise a
 * generic label.
 */
package app.callinfo

import android.content.Context
import android.text.TextUtils
import com.orange.mysosh.R
import com.orange.phone.premiumnumber.PremiumNumberInfo
import directory.PremiumStatusEntity

fun getPremiumTitle(appCtx: Context, premiumInfo: PremiumStatusEntity): String {
    val info = premiumInfo.toPremiumNumberInfo()
    var title = premiumInfo.editor
    // The fallback order is eCall/M2M category, then satellite, then the unnamed label. Each
    // branch assigns a resource string, so the assertion below cannot fail.
    if (TextUtils.isEmpty(title)) {
        title = if (PremiumNumberInfo.isEcallM2mNumber(info.category)) {
            appCtx.getString(R.string.call_log_item_title_premium_m2m)
        } else if (info.isSatellite) {
            appCtx.getString(R.string.call_log_item_title_premium_satellite)
        } else {
            appCtx.getString(R.string.call_log_item_title_premium_without_name)
        }
    }
    return title!!
}
