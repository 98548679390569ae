/*
 * Disposable-effect body that makes the captured lifecycle owner drive the NavController and
 * returns a new Logger object as the effect's result.
 */
package app.compose3;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

import androidx.navigation.NavController;

public final class LifecycleBinder implements Function1 {
    public final NavController navController;
    
    public final LifecycleOwner lifecycleOwner;
    
    public LifecycleBinder(NavController navController, LifecycleOwner lifecycleOwner) {
        this.navController = navController;
        this.lifecycleOwner = lifecycleOwner;
    }
    
    @Override
    public final Object invoke(Object scope) {
        DisposableEffectScope singleArg = (DisposableEffectScope) scope;
        // This runs each time the effect is entered, so a new owner replaces the one previously
        // set on the controller.
        this.navController.setLifecycleOwner(this.lifecycleOwner);
        return new Logger();
    }
}
