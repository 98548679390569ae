/*
 * Composable lambda that draws a RemoteAction's icon. It unboxes the color, composer and change
 * bits, then passes the action's Icon to the shared ActionIconRenderer with bits 48, or calls E
 * when p returns false.
 */
package ui.action;

import android.app.RemoteAction;
import android.graphics.drawable.Icon;

import androidx.compose.runtime.Composer;

import graphics.ColorValue2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ActionIconContent implements Function3 {
    public final RemoteAction action;

    public ActionIconContent(RemoteAction action) {
        this.action = action;
    }

    @Override
    public final Object invoke(Object color, Object composerArg, Object changed) {
        long colorValue = ((ColorValue2) color).value;
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changed).intValue();
        // Example: changed 16 gives 16 & 17 = 16, so p's second argument is false; changed 0 makes
        // it true.
        if (composer.p(intValue & 1, (intValue & 17) != 16)) {
            RemoteAction remoteAction = this.action;
            Icon icon = remoteAction.getIcon();
            ActionIconRenderer actionIconRenderer = ActionIconRenderer.instance;
            actionIconRenderer.renderIcon(icon, composer, 48);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
