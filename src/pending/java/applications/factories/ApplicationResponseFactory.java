/*
 * Returns ApplicationResponse.itemsSerializer() on each invoke, so it can be passed wherever a
 * Function0 is expected.
 */
package applications.factories;

import com.orange.care.applications.model.ApplicationResponse;

import kotlin.jvm.functions.Function0;

public final class ApplicationResponseFactory implements Function0 {

    @Override
    public final Object invoke() {
        return ApplicationResponse.itemsSerializer();
    }
}
