/*
 * Resolves the operator name of one SIM subscription by calling TelephonyManager methods through
 * the inherited reflection invoker. It tries getSimOperatorName with an int id, then with a long
 * id, then getSimOperatorNameForSubscription with an int id, and returns the first result flagged
 * present.
 */
package app.kpi2;

import android.telephony.TelephonyManager;

import app.sim.SimIdentifier;

/**
 * Transforms subId -> operator name
 */
public final class SimOperatorNameReader extends ReflectiveMethodBase {

    public SimOperatorNameReader(final ReflectionInvoker invoker) {
        super(invoker);
    }

    /**
     * @param o TelephonyInfo
     * @return String operator name
     */
    @Override
    public final Object transform(Object o) {
        TelephonyInfo telephonyInfo = (TelephonyInfo) o;
        SimIdentifier simIdentifier = telephonyInfo.subscription;
        TelephonyManager tm = telephonyInfo.telephonyManager;

        // A null subscription skips every attempt and yields null.
        if (simIdentifier != null) {

            Object[] fatOperatorNameWithIntSubId = {simIdentifier.subscriptionId};
            // getSimOperatorName(int subId)
            OptionalValue extraFatOperatorName =
                    invoker.invokeInstanceMethod(tm, "getSimOperatorName", "getSimOperatorNameInt", intParameterTypes, fatOperatorNameWithIntSubId);
            // The present flag, not the value, decides: a present null ends the search and returns
            // null.
            if (extraFatOperatorName.present) {
                // The value is cast to String, so a non-String result throws ClassCastException.
                return (String) extraFatOperatorName.value;
            }

            // The same id widened to long, to match the long-parameter signature.
            Object[] fatOperatorNameWithLongSubId = {(long) simIdentifier.subscriptionId};
            // getSimOperatorName(long subId)
            extraFatOperatorName = invoker.invokeInstanceMethod(tm, "getSimOperatorName", "getSimOperatorNameLong", longParameterTypes, fatOperatorNameWithLongSubId);
            if (extraFatOperatorName.present) {
                return (String) extraFatOperatorName.value;
            }

            // bad fallback
            extraFatOperatorName = invoker.invokeInstanceMethod(tm, "getSimOperatorNameForSubscription", "getSimOperatorNameForSubscription", intParameterTypes, simIdentifier.subscriptionId);
            if (extraFatOperatorName.present) {
                return (String) extraFatOperatorName.value;
            }
        }

        return null;
    }

}
