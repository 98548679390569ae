package app.kpi2;

import android.telephony.TelephonyManager;

import app.sim.SimIdentifier;

/**
 * Reads the unique subscriber ID of a SIM subscription. Returns null if it is unavailable.
 */
public final class SubscriberIdReader extends ReflectiveMethodBase {

  public SubscriberIdReader(final ReflectionInvoker invoker) {
    super(invoker);
  }

  /**
   * The target must be a TelephonyInfo. Returns null when there is no subscription or neither
   * method variant yields a value.
   */
  @Override
  public Object transform(final Object invokeTarget) {

    final TelephonyInfo telephonyInfo = (TelephonyInfo) invokeTarget;

    final TelephonyManager telephonyManager = telephonyInfo.telephonyManager;

    final SimIdentifier subscription = telephonyInfo.subscription;

    if (subscription != null) {
      int subscriptionId = subscription.subscriptionId;

      // Try the variant taking an int subscription id first.
      OptionalValue subscriberId =
          invoker.invokeInstanceMethod(
              telephonyManager,
              "getSubscriberId",
              "getSubscriberIdInt",
              intParameterTypes,
              new Object[] {subscriptionId});

      // The first present result wins; the long variant is tried only when the int one is not
      // present.
      if (subscriberId.present) {
        return ((String) subscriberId.value);
      }

      // Fall back to the variant taking a long subscription id.
      subscriberId =
          invoker.invokeInstanceMethod(
              telephonyManager,
              "getSubscriberId",
              "getSubscriberIdLong",
              longParameterTypes,
              new Object[] {(long) subscriptionId});

      if (subscriberId.present) {
        return ((String) subscriberId.value);
      }
    }
    return null;
  }
}
