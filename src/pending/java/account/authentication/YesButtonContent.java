/*
 * A composable body that draws a default-style "Oui" button. Clicking it runs an
 * AomDeactivationAction built from the held state and the confirmation launcher. The action object
 * is kept in the composer across calls and is only rebuilt under the condition described below.
 */
package account.authentication;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;

import app.backpress.AuthLauncher;

import com.orange.ob1.compose.components.ButtonType;
import com.orange.ob1.compose.components.ButtonsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class YesButtonContent implements Function2 {
    public final AuthLauncher onConfirm;
    public final MutableState state;

    /**
     * The state comes first and the launcher second, the reverse of the field order.
     */
    public YesButtonContent(MutableState state, AuthLauncher onConfirm) {
        this.onConfirm = onConfirm;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            AuthLauncher launcher = this.onConfirm;
            // The current launcher is given to composer.z, and its boolean result decides,
            // together with the sentinel check, whether the action is rebuilt.
            boolean changed = composer.z(launcher);
            Object action = composer.x();
            // A new action is built when the launcher has changed or the stored value is the
            // Composer.a_2.a sentinel. Otherwise the stored action is reused.
            if (changed || action == Composer.a_2.a) {
                action = new AomDeactivationAction(this.state, launcher);
                composer.q(action);
            }
            // Compared with the "Non" button, the style here is DEFAULT and the second flag group
            // is 0 rather than 384.
            ButtonsKt.OB1Button_kTff_Fo(null, ButtonType.DEFAULT, false, false, "Oui", 0, null, 0.0f, null, null, null, null, (Function0) action, composer, 24624, 0, 4077);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
