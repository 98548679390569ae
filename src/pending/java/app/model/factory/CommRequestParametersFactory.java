/*
 * Function0 that returns MlbCommRequestParameters' events serializer through a static call on each
 * invoke.
 */
package app.model.factory;

import com.orange.care.mlb.model.MlbCommRequestParameters;

import kotlin.jvm.functions.Function0;

public final class CommRequestParametersFactory implements Function0 {

    @Override
    public final Object invoke() {
        return MlbCommRequestParameters.createEventsSerializer();
    }
}
