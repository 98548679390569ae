/*
 * Adapts a one-argument Kotlin function call to returnUnit, casting its argument to Boolean.
 */
package compose;

import com.orange.ob1.compose.components.internal.MessageActionKt;

import kotlin.jvm.functions.Function1;

public final class BooleanActionFunction implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        return MessageActionKt.returnUnit((Boolean) p1);
    }
}
