/*
 * Returns one of two values chosen by the kind fixed at construction: kind 0 yields
 * ChangeCivilityPerson.getGenderSerializer(), and every other kind, negatives included, yields
 * O2SynonymResult.listSerializer().
 */
package app.format;

import com.orange.care.account.model.ChangeCivilityPerson;
import com.orange.care.o2.model.o2.nortario.O2SynonymResult;

import kotlin.jvm.functions.Function0;

public final class CivilitySupplier implements Function0 {
    public final int kind;

    public CivilitySupplier(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ChangeCivilityPerson.getGenderSerializer();
            default:
                return O2SynonymResult.listSerializer();
        }
    }
}
