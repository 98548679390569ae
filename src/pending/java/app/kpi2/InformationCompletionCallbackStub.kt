/*
 * Binder callback stub that passes onSuccess and onError straight to an UpdateCallbackAdapter;
 * attachInterface registers this object under its descriptor, so local binder lookups return it
 * directly.
 */
package app.kpi2

import com.v3d.zalveren.external.exception.EQError

internal class InformationCompletionCallbackStub(private val callback: UpdateCallbackAdapter) :
    InformationCompletionCallback.Stub() {
    init {
        attachInterface(
            this,
            "com.v3d.zalveren.inpc.aidl.information.IInformationCompletionCallback"
        )
    }

    override fun onSuccess() {
        callback.onSuccess()
    }

    override fun onError(error: EQError) {
        callback.onError(error)
    }
}
