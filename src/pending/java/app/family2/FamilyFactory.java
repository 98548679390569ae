/*
 * Supplier returning the members serializer from Family on each call.
 */
package app.family2;

import com.orange.care.family.model.Family;

import kotlin.jvm.functions.Function0;

public final class FamilyFactory implements Function0 {
    @Override
    public final Object invoke() {
        return Family.membersSerializer();
    }
}
