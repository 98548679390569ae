/*
 * Reflection fallback reading the SIM state for the slot of the subscription in the TelephonyInfo
 * passed in. It tries SubscriptionManager's static getSimStateForSlotIndex, first with an Integer
 * and then with a Long parameter. Failing those, it calls the TelephonyManager instance method
 * getSimState with the inherited int parameter types; the first present result is returned. Null
 * comes back when there is no subscription or no attempt yields a value.
 */
package app.kpi2;

import app.sim.SimIdentifier;

/**
 * Reads the SIM state through reflection.
 * Used as fallback on Android < 28.
 */
public final class TelephonySimStateHandler extends ReflectiveMethodBase {

    @Override
    public final Object transform(Object dependencies) {
        TelephonyInfo telephonyInfo = (TelephonyInfo) dependencies;
        // With no subscription the method skips every attempt and returns null.
        SimIdentifier subscription = (SimIdentifier) telephonyInfo.subscription;

        if (subscription != null) {
            try {
                // If the class cannot be loaded, both static attempts are skipped and only the
                // instance method is tried.
                Class cls = Class.forName("android.telephony.SubscriptionManager");
                OptionalValue simSlotIndex = ((ReflectionInvoker) this.invoker)
                        .invokeStaticMethod(
                                cls,
                                "getSimStateForSlotIndex",
                                "getSimStateForSlotIndexInteger",
                                new Class[]{Integer.class},
                                subscription.slotIndex);
                if (simSlotIndex.present) {
                    // The result is cast to Integer, so a value of another type throws
                    // ClassCastException.
                    return (Integer) simSlotIndex.value;
                } else {
                    // Retried with a Long parameter type when the Integer signature yields
                    // nothing.
                    simSlotIndex = ((ReflectionInvoker) this.invoker)
                            .invokeStaticMethod(
                                    cls,
                                    "getSimStateForSlotIndex",
                                    "getSimStateForSlotIndexLong",
                                    new Class[]{Long.class},
                                    subscription.slotIndex);
                    if (simSlotIndex.present) {
                        return (Integer) simSlotIndex.value;
                    }
                }
            } catch (ClassNotFoundException e) {
                // SubscriptionManager class not available
            }

            // Reached when both static attempts give nothing or the class is missing.
            OptionalValue objInvocation = ((ReflectionInvoker) this.invoker).invokeInstanceMethod(
                    telephonyInfo.telephonyManager,
                    "getSimState",
                    "getSimStateInteger",
                    this.intParameterTypes,
                    subscription.slotIndex);

            if (objInvocation.present) {
                return (Integer) objInvocation.value;
            }
        }
        return null;
    }

    public TelephonySimStateHandler(ReflectionInvoker invoker) {
        super(invoker);
    }
}
