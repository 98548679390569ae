package app.kpi2;

/**
 * Reflection fallback for the default SMS subscription id, as VoiceSubscriptionIdFetcher is for
 * voice: SubscriptionManager.getDefaultSmsSubscriptionId, then getDefaultSmsSubId.
 */
public final class SmsSubscriptionIdFetcher extends BaseCommand {
    public SmsSubscriptionIdFetcher(ReflectionInvoker reflectionInvoker) {
        super(reflectionInvoker);
    }

    @Override // app.kpi2.BaseCommand
    public final Object transform(Object obj) {
        ReflectionInvoker reflectionInvoker = this.session;
        try {
            Class<?> cls = Class.forName("android.telephony.SubscriptionManager");
            OptionalValue invokeMethod = reflectionInvoker.invokeMethod(cls, "getDefaultSmsSubscriptionId");
            if (invokeMethod.present) {
                return (Integer) invokeMethod.value;
            }
            OptionalValue invokeMethod2 = reflectionInvoker.invokeMethod(cls, "getDefaultSmsSubId");
            if (invokeMethod2.present) {
                return (Integer) invokeMethod2.value;
            }
        } catch (ClassNotFoundException unused) {
        }
        return null;
    }
}
