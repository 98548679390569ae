package account.authentication;

import androidx.compose.runtime.a2_2;
import androidx.compose.runtime.n_2;

import com.orange.ob1.compose.components.ButtonType;
import com.orange.ob1.compose.components.ButtonsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Content of the "Non" button. Its action sets the shared state to FALSE.
 */
public final class NoButtonContent implements Function2 {
    public final a2_2 state;

    public NoButtonContent(a2_2 state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        int intValue = (Integer) obj2;
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            Object action = composer.x();
            // There is no change check here: the AccordionProvider is built only while the stored
            // value is the sentinel, so it keeps the state it captured at that point.
            if (action == n_2.a_2.a) {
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
