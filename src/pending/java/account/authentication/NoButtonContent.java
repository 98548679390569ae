/*
 * A composable body that draws a primary "Non" button. Clicking it sets the held state to false
 * through an AccordionProvider of kind 0.
 */
package account.authentication;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import com.orange.ob1.compose.components.ButtonType;
import com.orange.ob1.compose.components.ButtonsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NoButtonContent implements Function2 {
    public final MutableState state;

    public NoButtonContent(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // Drawing happens only when composer.p returns true for these flag bits; otherwise
        // composer.E is called.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            Object action = composer.x();
            // The action is built only when composer.x returns the Composer.a_2.a sentinel, and it
            // is then handed to composer.q. Otherwise the object that was returned is used as is.
            if (action == Composer.a_2.a) {
                action = new AccordionProvider(this.state, 0);
                composer.q(action);
            }
            ButtonsKt.OB1Button_kTff_Fo(null, ButtonType.PRIMARY, false, false, "Non", 0, null, 0.0f, null, null, null, null, (Function0) action, composer, 24624, 384, 4077);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
