package app.family2;

import com.orange.care.family.model.CalmeLin;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that returns CalmeLin's actions serializer on every call.
 */
public final class CalmeLinFactory implements Function0 {
    @Override
    public final Object invoke() {
        return CalmeLin.actionsSerializer();
    }
}
