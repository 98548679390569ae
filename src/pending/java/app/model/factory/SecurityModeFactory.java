/*
 * Function0 returning SecurityMode's string-list serializer through a static call on each invoke.
 */
package app.model.factory;

import com.orange.care.mlb.model.SecurityMode;

import kotlin.jvm.functions.Function0;

public final class SecurityModeFactory implements Function0 {

    @Override
    public final Object invoke() {
        return SecurityMode.stringListSerializer();
    }

}
