/*
 * Builds the screen scaffold inside the theme that PremiumScreenContent sets up. When the
 * composer's check passes, it obtains a navigation controller and lays out
 * ScaffoldLayout.Scaffold. The scaffold uses the OB1 screen background colour and, as its
 * remembered body, an EquipmentScreenContent built from that controller, the host fragment and the
 * flag. Otherwise it skips to the group end.
 */
package app.equipment.ui;

import androidx.compose.runtime.Composer;

import app.compose3.NavRememberer;
import app.nav.NavArgument;
import app.nav.NavController;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import scaffold.ScaffoldLayout;

import state.RememberKt;

public final class ThemedScreenContent implements Function2 {
    public final EquipmentFragment host;
    public final boolean enabled;

    public ThemedScreenContent(EquipmentFragment equipmentFragment, boolean z) {
        this.host = equipmentFragment;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // Same changed-bit test as the outer content: low bits equal to 2 make the second argument
        // false.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            NavController navController = NavRememberer.rememberNavController(new NavArgument[0], composer);
            // Every slot except the background colour and the body is left at null, zero or false,
            // and the trailing integers are passed as they stand.
            ScaffoldLayout.Scaffold(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    false,
                    null,
                    0.0f,
                    0L,
                    0L,
                    0L,
                    ThemeKt.getOB1Colors(composer, 0).getScreenBackground(),
                    0L,
                    RememberKt.rememberHolder(
                            -1622871062,
                            new EquipmentScreenContent(
                                    navController,
                                    this.host,
                                    this.enabled
                            ),
                            composer
                    ),
                    composer,
                    0,
                    98303
            );
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
