package measurement.client

import android.net.Uri
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture
import app.measurement.api.DeletionRequest
import app.measurement.api.MeasurementService
import app.measurement.api.WebResponseRequest
import app.measurement.api.WebSourceRequest
import app.measurement.api.WebTriggerRequest
import s70.f_2
import s70.h0_2
import s70.x0_2

abstract class MeasurementClient {

    abstract fun getMeasurementApiStatus(): ListenableFuture<Int>

    abstract fun registerTrigger(trigger: Uri): ListenableFuture<Unit>

    class MeasurementManagerImpl(
        val mMeasurementManager: MeasurementService,
    ) : MeasurementClient() {

        override fun getMeasurementApiStatus(): ListenableFuture<Int> =
            g6.c_2.a(f_2.a(h0_2.a(x0_2.a)) {
                mMeasurementManager.getMeasurementApiStatus()
            })

        override fun registerTrigger(trigger: Uri): ListenableFuture<Unit> =
            g6.c_2.a(f_2.a(h0_2.a(x0_2.a)) {
                mMeasurementManager.registerAppSource(trigger)
            })

        fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit> =
            g6.c_2.a(f_2.a(h0_2.a(x0_2.a)) {
                mMeasurementManager.registerWebSource(null)
            })

        fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): ListenableFuture<Unit> =
            g6.c_2.a(f_2.a(h0_2.a(x0_2.a)) {
                mMeasurementManager.registerEvent(attributionSource, inputEvent)
            })

        fun registerWebSource(request: WebSourceRequest): ListenableFuture<Unit> =
            g6.c_2.a(f_2.a(h0_2.a(x0_2.a)) {
                mMeasurementManager.registerWebTrigger(null)
            })

        fun registerWebTrigger(request: WebTriggerRequest): ListenableFuture<Unit> =
            g6.c_2.a(f_2.a(h0_2.a(x0_2.a)) {
                mMeasurementManager.deleteRegistrations(null)
            })

        fun registerWebResponse(request: WebResponseRequest): ListenableFuture<Unit> =
            g6.c_2.a(f_2.a(h0_2.a(x0_2.a)) {
                mMeasurementManager.registerAppTrigger(null)
            })

    }

}
