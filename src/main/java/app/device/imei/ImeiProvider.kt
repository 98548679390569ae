package app.device.imei

import android.Manifest
import android.content.Context
import android.telephony.TelephonyManager
import app.agent.info.ClusterIdResolver
import app.filter2.ExclusionFilter
import app.kpi2.ImeiLengthValidator
import app.kpi2.LuhnValidator
import app.kpi2.NonUniformStringCheck
import app.kpi2.ScenarioListener
import app.kpi2.StringMatcher
import app.kpi2.TelemetryUtils
import app.telephony6.SubscriptionIdHelper
import failure2.WrappedFailure
import java.security.NoSuchAlgorithmException

/**
 * An ImeiProvider is used to provide the IMEI of the device.
 * It is also used to check that this IMEI is valid and safe.
 */
internal class ImeiProvider(
    context: Context,
    permissionsUtils: ScenarioListener,
    callback: ClusterIdResolver
) : WrappedFailure(callback) {

    /** TelephonyManager obtained from the Context */
    private val telephonyManager: TelephonyManager = context.getSystemService(
        Context.TELEPHONY_SERVICE,
    ) as TelephonyManager

    /** Utils used to check permissions. */
    private val permissionsUtils: ScenarioListener = permissionsUtils

    /** IMEI Validator. */
    private val validators: List<StringMatcher> = listOf(
        ImeiLengthValidator(),
        NonUniformStringCheck(),
        ExclusionFilter(),
        LuhnValidator(),
    )

    /**
     * Exception thrown when getIMEI give an invalid IMEI.
     */
    class InvalidImeiException(message: String) : Throwable(message)

    /**
     * Exception thrown when trying to get the IMEI but the READ_PHONE_STATE permission has not been granted.
     */
    class MissingPermissionException(message: String) : Throwable(message)

    /**
     * Returns the validated IMEI, hashed.
     * @return the hashed IMEI
     */
    @Throws(WrappedFailure.FailureException::class, InvalidImeiException::class, MissingPermissionException::class)
    fun getImei(): String {
        val imei: String?
        if(!permissionsUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)){
            // Checked first, so a missing permission is reported as such rather than as an invalid
            // IMEI.
            throw MissingPermissionException(
                String.format(
                    "Missing permission %s",
                    Manifest.permission.READ_PHONE_STATE
                )
            )
        }
        // May be null. A null id reaches the InvalidImeiException below.
        imei = SubscriptionIdHelper.resolveDeviceId(telephonyManager)

        if(imei != null){
            // all() stops at the first rejection, so a validator runs only if the earlier ones
            // accepted.
            if (validators.all { it.matches(imei) }) {
                imei.run {
                    try {
                        // A valid IMEI is returned only as its salted hash.
                        return TelemetryUtils.hashWithSalt(imei)
                    } catch (e: NoSuchAlgorithmException) {
                        // A missing hash algorithm is reported as a FailureException, not as an
                        // invalid IMEI.
                        throw WrappedFailure.FailureException(e.localizedMessage)
                    }
                }
            }
        }
        // Reached for a null IMEI or when any validator rejects it.
        throw InvalidImeiException(
            String.format(
                "IMEI in invalid (%s)",
                imei
            )
        )
    }

}
