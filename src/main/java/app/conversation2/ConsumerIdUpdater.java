/*
 * Stores a brand's consumer id in the shared consumerIds map. When the id differs from the stored
 * one, the previous id is kept as oldConsumerId and a broadcast carrying the brand id is sent.
 */
package app.conversation2;

import android.os.Bundle;
import android.text.TextUtils;

import app.audio.BroadcastSender;
import app.common.Log2;
import app.common.Logger;

import java.util.HashMap;

public final class ConsumerIdUpdater implements Runnable {
    public final      ConsumerInfo consumerInfo;
    public final      String       brandId;

    public ConsumerIdUpdater(ConsumerInfo consumerInfo, String brandId) {
        this.consumerInfo = consumerInfo;
        this.brandId = brandId;
    }

    @Override
    public final void run() {
        String consumerId = consumerInfo.getConsumerId(this.brandId);
        HashMap<String, String> consumerIds = consumerInfo.consumerIds;
        String brandConsumerId = consumerIds.get(this.brandId);
        Logger logger = Log2.instance;
        Log2.log("AmsUsers", "Adding consumer Id " + Log2.maskId(consumerId) + " for brand " + this.brandId);
        // TextUtils.equals treats two nulls as equal, so no broadcast is sent when both are null.
        if (!TextUtils.equals(brandConsumerId, consumerId)) {
            // For a brand's first id, oldConsumerId keeps its earlier value.
            if (brandConsumerId != null) {
                consumerInfo.oldConsumerId = brandConsumerId;
            }
            consumerIds.put(this.brandId, consumerId);
            Bundle bundle = new Bundle();
            bundle.putString("BRAND_ID_EXTRA", this.brandId);
            BroadcastSender.sendBroadcastWithExtras(bundle, "BROADCAST_CONSUMER_ID_ACTION");
        }
    }
}
