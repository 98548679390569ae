/*
 * Composable body that puts a BackCallback on the dispatcher from BackDispatcherLocals, bound to
 * the local lifecycle owner. It keeps the callback's enabled flag in step through
 * SetEnabledAction. It may skip all work when the argument bits allow, and it stores a
 * BackHandlerArgs so the call can be repeated.
 */
package app.backpress;

import androidx.compose.runtime.a1_2;
import androidx.compose.runtime.a2_2;
import androidx.compose.runtime.n_2;
import androidx.compose.runtime.p4_2;
import androidx.compose.runtime.s_2;
import androidx.compose.runtime.x0_2;
import androidx.compose.runtime.z2_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.b0_2;

import app.window.OnBackPressedDispatcher;
import app.window.OnBackPressedOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BackHandlerKt {
    public static final void BackHandler(
            boolean enabled,
            @NotNull
            Function0<Unit> onBack,
            @Nullable
            n_2 composer,
            final int changed,
            final int flags) {
        int dirtyFlags;
        Object callbackValue;

        s_2 composerImpl = composer.g(-361453782);
        // Bit 0 of flags set means the caller omitted enabled, so it becomes true below.
        int useDefaultEnabled = flags & 1;
        if (useDefaultEnabled != 0) {
            // Setting 6 means dirtyFlags & 14 is 6 or 14, never 4, so a defaulted enabled never
            // forces a new SetEnabledAction.
            dirtyFlags = changed | 6;

        } else if ((changed & 6) == 0) {
            // When changed has neither bit 1 nor 2, a(enabled) picks 4 or 2; 4 is the value that
            // forces a new SetEnabledAction.
            dirtyFlags = (composerImpl.a(enabled) ? 4 : 2) | changed;
        } else {

            dirtyFlags = changed;
        }

        if ((changed & 48) == 0) {
            // Same scheme for onBack in bits 4 and 5.
            dirtyFlags |= composerImpl.z(onBack) ? 32 : 16;
        }

        // dirtyFlags & 19 equals 18 only with bit 0 clear and bits 1 and 4 set, i.e. values 2 and
        // 16; only then can E() skip the body.
        if ((dirtyFlags & 19) == 18 && composerImpl.h()) {
            composerImpl.E();

        } else {

            if (useDefaultEnabled != 0) {
                enabled = true;
            }


            // BackCallback reads this state on each press, so the callback object can stay while
            // onBack changes.
            a2_2 state = p4_2.j(onBack, composerImpl);
            callbackValue = composerImpl.x();

            Object empty = n_2.a_2.a;

            if (callbackValue == empty) {
                // Built with the first enabled value; later values reach it through
                // SetEnabledAction.
                BackCallback backCallback = new BackCallback(state, enabled);
                composerImpl.q(backCallback);

                callbackValue = backCallback;
            }
            BackCallback callback = (BackCallback) callbackValue;

            boolean enabledChanged = composerImpl.z(callback) | ((dirtyFlags & 14) == 4);

            Object lambdaObj = composerImpl.x();
            if (enabledChanged || lambdaObj == empty) {
                lambdaObj = new SetEnabledAction(callback, enabled);
                composerImpl.q(lambdaObj);
            }
            Function0 enableAction = (Function0) lambdaObj;

            x0_2 effectScope = a1_2.a;

            composerImpl.s(enableAction);
            OnBackPressedOwner dispatcherOwner = BackDispatcherLocals.getCurrent(composerImpl);
            if (dispatcherOwner == null) {
                // BackHandler needs an OnBackPressedOwner from BackDispatcherLocals and fails
                // without one.
                throw new IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner");
            }

            OnBackPressedDispatcher onBackPressedDispatcher = dispatcherOwner.getOnBackPressedDispatcher();
            b0_2 localLifecycleOwner = (b0_2) composerImpl.N(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());

            // Non-short-circuit | runs every z() check; any true builds a new
            // RegisterBackCallback.
            boolean z3 = composerImpl.z(onBackPressedDispatcher) |
                    composerImpl.z(localLifecycleOwner) | composerImpl.z(callback);
            Object registerObj = composerImpl.x();
            if (z3 || registerObj == empty) {
                registerObj = new RegisterBackCallback(onBackPressedDispatcher, localLifecycleOwner, callback);
                composerImpl.q(registerObj);
            }

            a1_2.b(localLifecycleOwner, onBackPressedDispatcher, (Function1) registerObj, composerImpl);

        }
        z2_2 v = composerImpl.Y();
        if (v != null) {

            // Lets a later pass call BackHandler again with these arguments.
            v.d = new BackHandlerArgs(enabled, onBack, changed, flags);
        }
    }
}
