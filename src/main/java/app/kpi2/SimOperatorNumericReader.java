/*
 * Resolves the numeric operator code of one SIM subscription through the inherited reflection
 * invoker. It tries four TelephonyManager variants in order: getSimOperatorNumeric with an int id,
 * then with a long id, then getSimOperator with an int id, then with a long id. The first result
 * flagged present is returned, even when its value is null. A null subscription or four misses
 * give null.
 */
package app.kpi2;

import android.telephony.TelephonyManager;

import app.sim.SimIdentifier;

/**
 * SubId -> operator numeric
 */
public final class SimOperatorNumericReader extends ReflectiveMethodBase {

    public SimOperatorNumericReader(ReflectionInvoker invoker) {
        super(invoker);
    }

    /**
     * @param o TelephonyInfo
     * @return operator numeric
     */
    @Override
    public final Object transform(Object o) {
        TelephonyInfo telephonyInfo = (TelephonyInfo) o;
        SimIdentifier simIdentifier = telephonyInfo.subscription;
        TelephonyManager tm = telephonyInfo.telephonyManager;

        if (simIdentifier != null) {

            // getSimOperatorNumeric(int subId)
            Object[] operatorWithIntSubId = {simIdentifier.subscriptionId};
            OptionalValue operatorNumeric =
                    invoker.invokeInstanceMethod(tm, "getSimOperatorNumeric", "getSimOperatorNumericInt", intParameterTypes, operatorWithIntSubId);
            // Each later attempt runs only when the one before reports no value present; a present
            // value that is not a String throws ClassCastException at the cast.
            if (operatorNumeric.present) {
                return (String) operatorNumeric.value;
            }

            // getSimOperatorNumeric(long subId)
            Object[] operatorWithLongSubId = {(long) simIdentifier.subscriptionId};
            operatorNumeric =
                    invoker.invokeInstanceMethod(tm, "getSimOperatorNumeric", "getSimOperatorNumericLong", longParameterTypes, operatorWithLongSubId);
            if (operatorNumeric.present) {
                return (String) operatorNumeric.value;
            }

            // getSimOperator(int subId)
            operatorNumeric = invoker.invokeInstanceMethod(tm, "getSimOperator", "getSimOperatorInt", intParameterTypes, simIdentifier.subscriptionId);
            if (operatorNumeric.present) {
                return (String) operatorNumeric.value;
            }

            // getSimOperator(long subId)
            operatorNumeric = invoker.invokeInstanceMethod(tm, "getSimOperator", "getSimOperatorLong", longParameterTypes, (long) (simIdentifier.subscriptionId));
            if (operatorNumeric.present) {
                return (String) operatorNumeric.value;
            }
        }

        return null;
    }

}
