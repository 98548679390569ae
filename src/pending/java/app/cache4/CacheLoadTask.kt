package app.cache4

import requirements.Requirements
import spec.SpecKeys
import tracking.RequirementTracking

/**
 * Looks up the spec of the running entry for [key] and, when it has requirements,
 * stores it in [loader] together with the job that tracks those requirements.
 */
class CacheLoadTask(@JvmField val loader: CacheLoader, @JvmField val key: String?) :
    Runnable {

    override fun run() {
        val registry = loader.host.registry

        // look up the spec of the running entry under the registry's lock
        val value = synchronized(registry.lock) {
            // A null key or a missing entry yields null, and the task returns once the registry
            // lock has been released.
            registry.findEntry(key)?.spec
        } ?: return

        // nothing to track without requirements
        if (Requirements.NONE == value.requirements) {
            return
        }

        // store the spec and start tracking its requirements
        synchronized(loader.lock) {
            loader.specsByKey[SpecKeys.keyOf(value)] = value
            // Both maps are keyed by the same SpecKeys.keyOf value, so a spec and its tracking job
            // stay paired. A later load for the same key replaces both map entries.
            loader.jobsByKey.put(SpecKeys.keyOf(value), RequirementTracking.track(loader.tracker, value, loader.executor.dispatcher(), loader))
        }
    }
}
