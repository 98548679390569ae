/*
 * Builds an AuthLauncher for a ManageAuthMean contract. Contract and onResult are wrapped in
 * states, and a key comes from LauncherKeyProvider through rememberSaveable. The registry owner is
 * found in localDefault or the context chain. One holder and launcher are kept across calls, and a
 * LauncherLambda is passed to a1_2.a to do the registration.
 */
package app.backpress;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.compose.runtime.a1_2;
import androidx.compose.runtime.a2_2;
import androidx.compose.runtime.n_2;
import androidx.compose.runtime.p4_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.result.ActivityResultRegistry;
import app.result.ActivityResultRegistryOwner;

import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import saveable.SaveableRemember;

public final class RememberLauncherKt {
    @NotNull
    public static final AuthLauncher rememberLauncher(
            @NotNull
            ManageAuthMean contract,
            @NotNull
            Function1 onResult,
            @Nullable
            n_2 composer) {
        ActivityResultRegistryOwner activityResultRegistryOwner;
        a2_2 Value = p4_2.j(contract, composer);
        a2_2 Value2 = p4_2.j(onResult, composer);
        Object[] inputs = new Object[0];
        Object keyFactory = composer.x();
        Object empty = n_2.a_2.a;
        if (keyFactory == empty) {
            keyFactory = new LauncherKeyProvider();
            composer.q(keyFactory);
        }
        // The key is among the L() checks that decide whether a new LauncherLambda is built.
        String key = SaveableRemember.rememberSaveable(inputs, null, null, (Function0) keyFactory, composer, 3072, 6);
        activityResultRegistryOwner = (ActivityResultRegistryOwner) composer.N(LocalHolderKt.localDefault);
        if (activityResultRegistryOwner == null) {
            composer.M(1213380307);
            Context context = (Context) composer.N(AndroidCompositionLocals_androidKt.b_5);

            // walk up the context wrappers until a registry owner is found
            while (true) {
                // Unwraps ContextWrapper layers until one implements ActivityResultRegistryOwner;
                // a non-wrapper context ends the search with null, even if it implements the
                // interface.
                if (context instanceof ContextWrapper) {
                    if (!(context instanceof ActivityResultRegistryOwner)) {
                        context = ((ContextWrapper) context).getBaseContext();
                        continue;
                    }
                } else {
                    context = null;
                }
                activityResultRegistryOwner = (ActivityResultRegistryOwner) context;
                break;
            }
        } else {
            composer.M(1213379439);
        }
        composer.G();

        // With no owner from either source there is no registry, and the call fails.
        if (activityResultRegistryOwner == null) {
            throw new IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
        }

        ActivityResultRegistry registry = activityResultRegistryOwner.getActivityResultRegistry();
        Object holderValue = composer.x();
        // Holder and AuthLauncher are created once, so the returned launcher stays the same object
        // while the registration behind it may change.
        if (holderValue == empty) {
            holderValue = new LauncherHolder<>();
            composer.q(holderValue);
        }

        LauncherHolder holder = (LauncherHolder) holderValue;

        Object launcherValue = composer.x();

        if (launcherValue == empty) {
            // The AuthLauncher gets the contract state, not the result handler.
            launcherValue = new AuthLauncher<>(holder, Value);
            composer.q(launcherValue);
        }

        AuthLauncher launcher = (AuthLauncher) launcherValue;
        // Non-short-circuit | runs every check; any true builds a new LauncherLambda.
        boolean changed = composer.z(holder) | composer.z(registry) | composer.L(key) | composer.z(contract) | composer.L(Value2);
        Object effectValue = composer.x();
        if (changed || effectValue == empty) {
            // Value2 is the onResult state that ResultCallback reads on each result.
            effectValue = new LauncherLambda(holder, registry, key, contract, Value2);
            composer.q(effectValue);
        }

        a1_2.a(registry, key, contract, (Function1) effectValue, composer);

        // launch() throws IllegalStateException until the LauncherLambda has run and filled the
        // holder.
        return launcher;
    }
}
