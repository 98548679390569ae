// Stand-in for the MScore test SDK (com.v3d.android.library.mscore, not served): told of the volume
// a running test has moved so far.
package com.v3d.android.library.mscore

interface MScoreTestListener {
    fun onProgress(volume: Long, elapsedMillis: Long)
}
