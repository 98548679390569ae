/*
 * Function0 returning WifiParameters' standard serializer through a static call on each invoke.
 */
package app.model.factory;

import com.orange.care.mlb.model.WifiParameters;

import kotlin.jvm.functions.Function0;

public final class WifiParametersFactory implements Function0 {

    @Override
    public final Object invoke() {
        return WifiParameters.standardSerializer();
    }
}
