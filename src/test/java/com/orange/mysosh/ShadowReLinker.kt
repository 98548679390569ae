package com.orange.mysosh

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * ReLinker on the test host: the agent loads SQLCipher's Android native library with it at start
 * (TaskScheduler2); the JVM host cannot load an Android .so, and ShadowSQLCipherConnection plays the
 * library instead, so loading does nothing here.
 */
@Implements(ReLinker::class)
class ShadowReLinker {
    companion object {
        @JvmStatic
        @Implementation
        fun loadLibrary(context: Context, library: String) {
        }
    }
}
