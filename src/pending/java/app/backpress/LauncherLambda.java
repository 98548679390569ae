/*
 * Registration step for rememberLauncher. When invoked it registers the contract under the key
 * with the registry, using a ResultCallback over the onResult state. It then stores the launcher
 * in the shared holder and returns a LauncherDisposable that unregisters it.
 */
package app.backpress;

import androidx.compose.runtime.a2_2;

import app.result.ActivityResultLauncher;
import app.result.ActivityResultRegistry;

import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean;

import kotlin.jvm.functions.Function1;

public final class LauncherLambda implements Function1 {
    public final LauncherHolder holder;
    public final ActivityResultRegistry registry;
    public final String key;
    public final ManageAuthMean contract;
    /**
     * Read by ResultCallback on each result, so a new handler needs no new registration.
     */
    public final a2_2 state;

    public LauncherLambda(LauncherHolder launcherHolder, ActivityResultRegistry activityResultRegistry, String str, ManageAuthMean manageAuthMean, a2_2 state) {
        this.holder = launcherHolder;
        this.registry = activityResultRegistry;
        this.key = str;
        this.contract = manageAuthMean;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        ResultCallback callback = new ResultCallback(this.state);
        ActivityResultLauncher launcher = this.registry.register(this.key, this.contract, callback);
        LauncherHolder launcherHolder = this.holder;
        // The holder is shared with the AuthLauncher, so launch() from then on reaches this
        // launcher.
        launcherHolder.launcher = launcher;
        return new LauncherDisposable(launcherHolder);
    }
}
