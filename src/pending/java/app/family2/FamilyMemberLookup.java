/*
 * Function bound to one AssociatedContract: each call casts its argument to AssociatedContract, so
 * arguments of other types throw, and returns FamilyMember.matchesContract for the pair.
 */
package app.family2;

import com.orange.care.family.model.AssociatedContract;
import com.orange.care.family.model.FamilyMember;

import kotlin.jvm.functions.Function1;

public final class FamilyMemberLookup implements Function1 {
    public final AssociatedContract contract;

    public FamilyMemberLookup(AssociatedContract contract) {
        this.contract = contract;
    }

    @Override
    public final Object invoke(Object other) {
        return FamilyMember.matchesContract(contract, (AssociatedContract) other);
    }
}
