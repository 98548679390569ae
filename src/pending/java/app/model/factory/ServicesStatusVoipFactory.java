/*
 * Function0 returning ServicesStatus's VoIP serializer, fetched through a static call on each
 * invoke.
 */
package app.model.factory;

import com.orange.care.mlb.model.ServicesStatus;

import kotlin.jvm.functions.Function0;

public final class ServicesStatusVoipFactory implements Function0 {

    @Override
    public final Object invoke() {
        return ServicesStatus.getVoipSerializer();
    }
}
