/*
 * Function0 returning the eco-mode serializer that ServicesStatus exposes, fetched again on every
 * invoke.
 */
package app.model.factory;

import com.orange.care.mlb.model.ServicesStatus;

import kotlin.jvm.functions.Function0;

public final class ServicesStatusEcoModeFactory implements Function0 {

    @Override
    public final Object invoke() {
        return ServicesStatus.getEcoModeSerializer();
    }
}
