/*
 * Holds three carrier identifiers: an operator code, a second code, and a subscription id as text.
 * The three-argument constructor stores values as given. The context constructor uses the
 * AntiSpamFeature label as the operator code when it is non-empty, and otherwise the SIM operator
 * from OperatorUtil. It fills simOperatorCode from OperatorUtil's network-operator lookup and
 * takes the subscription id from SIM slot 0, or from slot 1 if slot 0 has none.
 */
package app.carrier;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;

import app.antispam.AntiSpamFeature;
import app.sim3.SimSubscriptionMapper;

public final class CarrierInfo {

    public final String operatorCode;

    public final String simOperatorCode;

    public final String subscriptionId;

    public CarrierInfo(final String operatorCode,
                       final String simOperatorCode,
                       final String subscriptionId) {
        this.operatorCode = operatorCode;
        this.simOperatorCode = simOperatorCode;
        this.subscriptionId = subscriptionId;
    }

    public CarrierInfo(final Context context) {
        // The forced SIM MCC/MNC ("forced_sim_mcc_mnc", read into AntiSpamFeature.label at start-up).
        final AntiSpamFeature override = AntiSpamFeature.Companion.getInstance();
        String operatorCode = null;
        if (override != null) {
            operatorCode = override.label;
        }
        // An empty label counts the same as no override, so both cases fall back to the cached SIM
        // operator lookup.
        if (TextUtils.isEmpty(operatorCode)) {
            operatorCode = OperatorUtil.getSimOperator(context);
        }
        this.operatorCode = operatorCode;

        this.simOperatorCode = OperatorUtil.getNetworkOperator(context);

        SubscriptionInfo subscription = SimSubscriptionMapper.getSubscriptionInfoForSlot(0, context);
        // Slot 1 is asked only when slot 0 gives no subscription.
        if (subscription == null) {
            subscription = SimSubscriptionMapper.getSubscriptionInfoForSlot(1, context);
        }
        String subscriptionId = null;
        if (subscription != null) {
            subscriptionId = String.valueOf(subscription.getSubscriptionId());
        }
        // With no subscription in either slot, the id is stored as the empty string rather than
        // null.
        this.subscriptionId = subscriptionId != null ? subscriptionId : "";
    }
}
