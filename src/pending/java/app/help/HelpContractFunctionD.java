/*
 * Kotlin no-argument function that returns HelpContractItem's brand serializer each time it is
 * invoked.
 */
package app.help;

import com.orange.care.djingo.models.HelpContractItem;

import kotlin.jvm.functions.Function0;

public final class HelpContractFunctionD implements Function0 {

    public final Object invoke() {
        return HelpContractItem.brandSerializer();
    }
}
