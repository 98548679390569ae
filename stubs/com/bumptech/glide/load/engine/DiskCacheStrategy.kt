// Stand-in for Glide's DiskCacheStrategy (com.bumptech.glide:glide, not served): whether a request's
// data may be read from and written to the disk cache; the request hands it on as Coil's disk cache policy.
package com.bumptech.glide.load.engine

class DiskCacheStrategy private constructor(val cached: Boolean) {
    companion object {
        /** Caches remote data and decoded resources. */
        @JvmField val ALL = DiskCacheStrategy(true)
    }
}
