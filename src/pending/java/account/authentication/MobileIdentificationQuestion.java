/*
 * A composable body that shows a fixed French question as a large body label, asking whether to
 * turn off identification with the user's mobile.
 */
package account.authentication;

import androidx.compose.runtime.Composer;

import com.orange.ob1.compose.components.TextsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MobileIdentificationQuestion implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // The label is emitted only when composer.p returns true. It receives bit 0 of the flags
        // and whether bits 0 to 1 differ from 2; otherwise composer.E is called instead.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            TextsKt.OB1OBodyBigLabel_PNXd_yg(null, "Souhaitez-vous désactiver l'identification avec votre mobile ?", 0L, 0, 0, null, composer, 48, 61);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
