/*
 * Reads the default data subscription id through reflection on SubscriptionManager, ignoring its
 * input, and returns null when it cannot.
 */
package app.kpi2;

public final class SubscriptionIdProvider extends BaseCommand {
    @Override
    public Object transform(Object obj) {
        ReflectionInvoker reflectionInvoker = this.session;
        try {
            Class<?> clsForName = Class.forName("android.telephony.SubscriptionManager");
            // getDefaultDataSubscriptionId is tried first, and getDefaultDataSubId only when that
            // yields no value. Null follows when neither does.
            OptionalValue optionalValueInvokeMethod = reflectionInvoker.invokeMethod(clsForName, "getDefaultDataSubscriptionId");
            if (optionalValueInvokeMethod.present) {
                return (Integer) optionalValueInvokeMethod.value;
            }
            OptionalValue optionalValueInvokeMethod2 = reflectionInvoker.invokeMethod(clsForName, "getDefaultDataSubId");
            if (optionalValueInvokeMethod2.present) {
                return (Integer) optionalValueInvokeMethod2.value;
            }
            return null;
        } catch (ClassNotFoundException unused) {
            return null;
        }
    }

    public SubscriptionIdProvider(ReflectionInvoker reflectionInvoker) {
        super(reflectionInvoker);
    }
}
