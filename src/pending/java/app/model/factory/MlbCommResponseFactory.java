/*
 * Function0 whose invoke returns the errors serializer obtained from MlbCommResponse each time it
 * is called.
 */
package app.model.factory;

import com.orange.care.mlb.model.MlbCommResponse;

import kotlin.jvm.functions.Function0;

public final class MlbCommResponseFactory implements Function0 {


    @Override
    public final Object invoke() {
        return MlbCommResponse.createErrorsSerializer();
    }

}
