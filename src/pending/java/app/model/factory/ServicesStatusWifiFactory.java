/*
 * Function0 returning ServicesStatus's Wi-Fi serializer, fetched through a static call on each
 * invoke.
 */
package app.model.factory;

import com.orange.care.mlb.model.ServicesStatus;

import kotlin.jvm.functions.Function0;

public final class ServicesStatusWifiFactory implements Function0 {

    @Override
    public final Object invoke() {
        return ServicesStatus.getWifiSerializer();
    }
}
