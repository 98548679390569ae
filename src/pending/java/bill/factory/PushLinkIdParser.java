/*
 * Casts its inputs to a Context and a String and returns the change bank account intent that
 * PushLinkId builds from them; wrong argument types fail the cast.
 */
package bill.factory;

import android.content.Context;

import com.orange.care.bill.model.PushLinkId;

import kotlin.jvm.functions.Function2;

public final class PushLinkIdParser implements Function2 {
    @Override
    public final Object invoke(Object context, Object url) {
        return PushLinkId.createChangeBankAccountIntent((Context) context, (String) url);
    }
}
