/*
 * Renders a fixed warning label when called with a Composer and an int flag value; when composer.p
 * returns false, composer.E() runs instead and nothing is drawn.
 */
package account.authentication;

import androidx.compose.runtime.Composer;

import com.orange.ob1.compose.components.TextsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Fixed French warning that turning this off means signing in by password, without the stronger
 * security level.
 */
public final class MobileIdentificationWarning implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // The two arguments come from the low bits of intValue: 2 gives 0 and false, while 3 gives
        // 1 and true.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            String str = "Une fois l’identification avec votre mobile désactivée, vous vous authentifierez avec votre mot de passe et ne bénéficierez plus du niveau de sécurité renforcé.";
            TextsKt.OB1OBodyLabel_Dzr6O2g(null, null, 0L, str, null, 0, 0, null, composer, 3072, 247);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
