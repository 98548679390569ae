/*
 * Runs a device installation flow: it fetches installation infos, posts a powered-on body, and
 * checks installation and health status through two equipment managers, publishing each result as
 * LiveData. Four boolean guards make each status check run at most once per instance, because a
 * later call launches a coroutine that skips the request. Two countdown timers both write into
 * progressCount and read currentMaxDelay, so that value must be set before a timer starts.
 * clearState replaces the LiveData objects, so observers must subscribe again afterwards.
 */
package com.orange.care.equipment.model.vm

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net2.ApiUtils
import com.orange.care.equipment.manager.FetchInstallationInfos
import com.orange.care.equipment.manager.RequestBodyLambda
import com.orange.care.equipment.model.InstallationInfos
import com.orange.care.equipment.model.ElbeDexInstallationStatus
import com.orange.care.equipment.model.PoweredInstallationBody
import app.equipment.EquipmentCache
import app.equipment.HomeLanEquipmentCache
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.appointment.model.ApiResult2 as ApiResult
import session.AppSession
import session.getContractsViewModel

class InstallationViewModel : ViewModel() {

    /**
     * Both managers and currentCfsid are read from the session once, at construction, so a later
     * change of selected contract is not seen by this instance.
     */
    private var equipmentManager = EquipmentCache.getManager(AppSession.getContractsViewModel().selectedCid, "11001")
    private var homelanManager = HomeLanEquipmentCache.getDefaultManager()

    var installationInfos = MutableLiveData<ApiResult<InstallationInfos>>()
    var installationStatus = MutableLiveData<ApiResult<ElbeDexInstallationStatus>>()
    var configStatus = MutableLiveData<ApiResult<ElbeDexInstallationStatus>>()

    private val currentCfsid = AppSession.getContractsViewModel().findMlbExternalId(AppSession.getContractsViewModel().selectedCid) ?: ""

    /**
     * Countdown length in milliseconds for both timers; with zero a timer finishes almost at once
     * and progressCount goes to 100.
     */
    var currentMaxDelay: Long = 0
    private var waitingTimer: CountDownTimer? = null
    private var configWaitingTimer: CountDownTimer? = null
    /**
     * While a timer runs this holds the remaining milliseconds, e.g. with currentMaxDelay 60000 it
     * goes about 60000, 59000, 58000 and so on, then takes the fixed value 100 on finish.
     */
    public val progressCount = MutableLiveData<Long>(0)
    private var isBoitierFibre = false

    // Guards so that each check is launched only once
    private var isCheckInstallStatus = false
    private var isStartupRetryRunning = false
    private var isConfigRetryRunning = false
    private var isCheckHealthDone = false
    var isConfigDone = false

    /**
     * The null check keeps a second call from starting another timer; after cancelTimer clears the
     * field, the next call starts again from currentMaxDelay.
     */
    fun launchTimer() {
        if (waitingTimer == null) {
            waitingTimer = object : CountDownTimer(currentMaxDelay, 1000) {
                override fun onTick(count: Long) {
                    progressCount.value = count
                }

                override fun onFinish() {
                    progressCount.value = 100
                }
            }.start()
        }
    }

    /**
     * Only onCleared resets this field, so this timer starts at most once per instance.
     */
    fun launchConfigTimer() {
        if (configWaitingTimer == null) {
            configWaitingTimer = object : CountDownTimer(currentMaxDelay, 1000) {
                override fun onTick(count: Long) {
                    progressCount.value = count
                }

                override fun onFinish() {
                    progressCount.value = 100
                }
            }.start()
        }
    }

    /**
     * The guard flags are not reset here, so checks that already ran stay skipped after this call.
     */
    fun clearState() {
        installationInfos = MutableLiveData<ApiResult<InstallationInfos>>()
        installationStatus = MutableLiveData<ApiResult<ElbeDexInstallationStatus>>()
        configStatus = MutableLiveData<ApiResult<ElbeDexInstallationStatus>>()
    }

    fun cancelTimer() {
        waitingTimer?.cancel()
        waitingTimer = null
    }

    fun getElbedexInstallationInfos(cid: String) {
        viewModelScope.launch {
            installationInfos.value = equipmentManager.getGenericNetworkResponse(false) {
                FetchInstallationInfos(equipmentManager, cid)()
            }
        }
    }

    /**
     * The response is discarded and nothing is published to observers; the body is a default
     * PoweredInstallationBody encoded as JSON.
     */
    fun setElbedexPlugged(cfsid: String) {
        viewModelScope.launch {
            val data = PoweredInstallationBody()
            val content = ApiUtils.json.encodeToString(PoweredInstallationBody.serializer(), data)
            val requestBody =
                content.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            equipmentManager.getGenericNetworkResponse(false) {
                RequestBodyLambda(equipmentManager, cfsid, requestBody)()
            }
        }
    }

    fun getElbedexInstallationStatus(productClass: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the flag is set before the suspending
            // call, and a second call made while the first is still waiting also skips.
            if(!isCheckInstallStatus) {
                isCheckInstallStatus = true
                installationStatus.value =
                    homelanManager.fetchInstallStatus(currentCfsid, productClass)
            }
        }
    }

    /**
     * Writes to the same installationStatus as the single check but has its own guard, so both can
     * run and whichever finishes last sets the value.
     */
    fun getElbedexInstallationStatusWithRetry(productClass: String?, retryAfter: Long, maxDelay: Long, timestamp: Long) {
        viewModelScope.launch {
            if(!isStartupRetryRunning) {
                isStartupRetryRunning = true
                installationStatus.value =
                    homelanManager.fetchInstallStatusTimed(currentCfsid, productClass, retryAfter, maxDelay, timestamp)
            }
        }
    }

    /**
     * The parameters arrive as maxDelay then retryAfter and are passed on after productClass and
     * currentCfsid, an order that differs from the startup variant.
     */
    fun getElbedexHealthWithRetry(productClass: String, maxDelay: Long, retryAfter: Long) {
        viewModelScope.launch {
            if(!isConfigRetryRunning) {
                isConfigRetryRunning = true
                configStatus.value =
                    homelanManager.fetchInstallStatusWithRetry(productClass, currentCfsid, maxDelay, retryAfter)
            }
        }
    }

    fun getElbedexHealth(productClass: String) {
        viewModelScope.launch {
            if(!isCheckHealthDone) {
                isCheckHealthDone = true
                configStatus.value =
                    homelanManager.fetchElbeDexInstallStatus(productClass, currentCfsid)
            }
        }
    }

    /**
     * Stops both timers so their callbacks no longer write to progressCount once the ViewModel is
     * gone.
     */
    override fun onCleared() {
        waitingTimer?.cancel()
        waitingTimer = null

        configWaitingTimer?.cancel()
        configWaitingTimer = null
        super.onCleared()
    }

    fun isBoitierFibre(): Boolean {
        return isBoitierFibre
    }

    fun setBoitierFibre(isBoitierFibre: Boolean) {
        this.isBoitierFibre = isBoitierFibre
    }
}
