package com.orange.mysosh

import android.net.LocalServerSocket
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A named local server socket on the test host: the sign-in library binds one to claim the SSO store among the
 * sibling apps of the device (SsoPackageResolver); Robolectric has no local sockets, and this process is the only
 * app here, so the name is always free: binding and closing succeed.
 */
@Implements(LocalServerSocket::class)
class ShadowLocalServerSocket {
    @Implementation
    protected fun __constructor__(name: String) {
    }

    @Implementation
    protected fun close() {
    }
}
