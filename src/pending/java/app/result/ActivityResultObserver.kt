/*
 * Ties a callback to one registry key across the owner's lifecycle. On start it puts the callback
 * into the registry, then hands it any result held in pendingResults and any result saved in
 * savedState. On stop it removes the callback, and on destroy it unregisters the key.
 */
package app.result

import androidx.activity.result.ActivityResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import bundle.BundleUtils
import contract.ResultContract

/**
 * Defines the lifecycle for the pipeline of [ActivityResultRegistry]
 */
internal class ActivityResultObserver<I, O>(
    val registry: ActivityResultRegistry,
    val key: String,
    val callback: ActivityResultCallback<O>,
    val contract: ResultContract<I, O>
) : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_START == event) {
            // add a callback for particular key
            registry.keyToCallbacks[key] =
                ActivityResultRegistry.CallbackEntry(contract, callback)
            if (registry.pendingResults.containsKey(key)) {
                val pendingResult = registry.pendingResults[key]
                // The entry is removed before delivery, so the same result is not delivered again
                // on a later start.
                registry.pendingResults.remove(key)
                @Suppress("UNCHECKED_CAST")
                callback.onActivityResult(pendingResult as O)
            }
            val activityResult: ActivityResult? = BundleUtils.getParcelable(
                registry.savedState,
                key,
                ActivityResult::class.java
            ) as ActivityResult?
            if (activityResult != null) {
                // The saved result is dropped from savedState so it is delivered once, then parsed
                // by the contract from its result code and data into an O.
                registry.savedState.remove(key)
                callback.onActivityResult(
                    contract.parseResult(
                        activityResult.resultCode,
                        activityResult.data
                    )
                )
            }
        } else if (Lifecycle.Event.ON_STOP == event) {
            registry.keyToCallbacks.remove(key)
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            registry.unregister(key)
        }
    }
}
