/*
 * Disposable-effect body that ignores its scope and returns a WifiSettingsFragment built from the
 * captured b5_2 value and ScreenNavigator.
 */
package app.compose3;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.b5_2;

import kotlin.jvm.functions.Function1;

public final class ToolbarStateFunction implements Function1 {
    public final b5_2 settingsScreen;
    
    public final ScreenNavigator damnitState;
    
    public ToolbarStateFunction(b5_2 state, ScreenNavigator holder) {
        this.settingsScreen = state;
        this.damnitState = holder;
    }
    
    @Override
    public final Object invoke(Object scope) {
        DisposableEffectScope effectScope = (DisposableEffectScope) scope;
        // A new object is created on every invocation, so repeated effects never share an
        // instance.
        return new WifiSettingsFragment(settingsScreen, damnitState);
    }
}
