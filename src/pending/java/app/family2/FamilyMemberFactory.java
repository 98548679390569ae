/*
 * Supplier returning FamilyMember's recommendations serializer on each call.
 */
package app.family2;

import com.orange.care.family.model.FamilyMember;

import kotlin.jvm.functions.Function0;

public final class FamilyMemberFactory implements Function0 {
    @Override
    public final Object invoke() {
        return FamilyMember.recommendationsSerializer();
    }
}
