/*
 * Holds the application context and account id used to start monitoring. Equality, hashing and
 * toString cover those two fields plus a private install id.
 */
package monitoring

import android.content.Context

/**
 * @suppress
 */
class MonitoringInternalInitParams(
        val applicationContext: Context,
        val accountId: String
) {

    /**
     * Every instance has the same fixed string here, so this field never makes two objects differ
     * in equals or hashCode.
     */
    private val appInstallId = "YOUR_APP_INSTALL_ID"

    override fun equals(other: Any?): Boolean = this === other || other is MonitoringInternalInitParams
            && this.applicationContext == other.applicationContext
            && this.accountId == other.accountId
            && this.appInstallId == other.appInstallId

    /**
     * Combines the three fields with the multiplier 31, matching the fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = applicationContext.hashCode()
        result = 31 * result + accountId.hashCode()
        result = 31 * result + appInstallId.hashCode()
        return result
    }

    override fun toString(): String {
        return "MonitoringInternalInitParams(" +
                "applicationContext=$applicationContext, " +
                "accountId=$accountId, " +
                "appInstallId=$appInstallId)"
    }
}
