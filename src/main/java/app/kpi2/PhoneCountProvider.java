package app.kpi2;

import app.sim.SimIdentifier;

public final class PhoneCountProvider extends ReflectiveMethodBase {
    @Override
    public Object transform(Object obj) {
        // Null without a subscription or when the call yields no value. getPhoneCount is invoked
        // with intParameterTypes and the subscriptionId as its only argument.
        TelephonyInfo telephonyInfo = (TelephonyInfo) obj;
        SimIdentifier defaultValues = telephonyInfo.subscription;
        if (defaultValues != null) {
            OptionalValue optionalValueInvokeInstanceMethod = this.invoker.invokeInstanceMethod(telephonyInfo.telephonyManager, "getPhoneCount", "getPhoneCount", this.intParameterTypes, new Object[]{defaultValues.subscriptionId});
            if (optionalValueInvokeInstanceMethod.present) {
                return (Integer) optionalValueInvokeInstanceMethod.value;
            }
        }
        return null;
    }

    public PhoneCountProvider(ReflectionInvoker reflectionInvoker) {
        super(reflectionInvoker);
    }
}
