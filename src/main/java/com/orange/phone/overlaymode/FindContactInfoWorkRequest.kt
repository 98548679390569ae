package com.orange.phone.overlaymode

import android.content.Context
import android.os.Build

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.google.common.util.concurrent.ListenableFuture

import app.overlay.NotificationWorkerResolver

class FindContactInfoWorkRequest(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        // Before Android 12, expedited work runs as a foreground service and needs its own
        // ForegroundInfo.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                super.getForegroundInfoAsync()
            else
                CallbackToFutureAdapter.getFuture(NotificationWorkerResolver(this))
    }

    /**
     * The work only waits for its network constraint: once it has finished, the service's
     * ContactInfoObserver looks the number up. The phone number is null when the input data lacks it.
     */
    override fun startWork(): ListenableFuture<Result> {
        val phoneNumber = inputData.getString(PHONE_NUMBER)
        return CallbackToFutureAdapter.getFuture { completer ->
            completer.set(Result.success())
            "FindContactInfoWorkRequest for $phoneNumber"
        }
    }
}
