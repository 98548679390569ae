/*
 * Finds the default voice subscription id through reflection on SubscriptionManager as a transform
 * step and returns it as an Integer or null. The input is cast to TelephonyInfo but not otherwise
 * used.
 */
package app.kpi2;

public final class VoiceSubscriptionIdFetcher extends BaseCommand {
    public VoiceSubscriptionIdFetcher(ReflectionInvoker reflectionInvoker) {
        super(reflectionInvoker);
    }

    @Override // app.kpi2.BaseCommand
    public final Object transform(Object obj) {
        TelephonyInfo telephonyInfo = (TelephonyInfo) obj;
        ReflectionInvoker reflectionInvoker = this.session;
        try {
            Class<?> cls = Class.forName("android.telephony.SubscriptionManager");
            // Tries each method name in turn, the first one that answers wins.
            OptionalValue invokeMethod = reflectionInvoker.invokeMethod(cls, "getDefaultVoiceSubscriptionId");
            if (invokeMethod.present) {
                // The reflected value is cast to Integer; if neither method answers, control falls
                // through to the null return.
                return (Integer) invokeMethod.value;
            }
            OptionalValue invokeMethod2 = reflectionInvoker.invokeMethod(cls, "getDefaultVoiceSubId");
            if (invokeMethod2.present) {
                return (Integer) invokeMethod2.value;
            }
        } catch (ClassNotFoundException unused) {
        }
        // Also reached when SubscriptionManager cannot be loaded, so a missing class yields null
        // instead of an exception.
        return null;
    }
}
