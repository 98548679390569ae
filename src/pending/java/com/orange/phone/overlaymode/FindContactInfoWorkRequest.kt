package com.orange.phone.overlaymode

import android.content.Context
import android.os.Build

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.internal.p_2

import overlay.ForegroundInfoResolver

class FindContactInfoWorkRequest(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        // Before Android 12, expedited work runs as a foreground service and needs its own
        // ForegroundInfo.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                super.getForegroundInfoAsync()
            else
                CallbackToFutureAdapter.getFuture(ForegroundInfoResolver(this))
    }

    /**
     * The phone number is null when the input data lacks it.
     */
    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture(p_2(this, inputData.getString(PHONE_NUMBER)))
}
