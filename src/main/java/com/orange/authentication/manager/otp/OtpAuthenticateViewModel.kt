/*
 * An abstract view model for the one-time code step. It holds an authenticate stream and a lazily
 * created challenge stream, and reads an identity id and a context id from saved state. The
 * identity itself is resolved lazily from the repository. Subclasses supply sendChallenge and
 * submitOtp.
 */
package com.orange.authentication.manager.otp

import com.orange.authentication.manager.EitherValue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.ApiConfigurationImpl
import com.orange.authentication.manager.IdentityRepository
import com.orange.authentication.manager.SessionIdentityAdapter

abstract class OtpAuthenticateViewModel(
    savedStateHandle: SavedStateHandle,
    identityRepository: IdentityRepository,
    val uiConfiguration: ApiConfigurationImpl
) : ViewModel() {

    /**
     * Created holding null rather than empty, so observers receive a null value first.
     */
    val authenticateStatusData = MutableLiveData<EitherValue<Any?, Any?>>(null)
    var challengeStatusData: MutableLiveData<EitherValue<Any?, Any?>>? = null
        private set

    /**
     * Both ids must be present in the saved state. A missing one throws when the view model is
     * constructed.
     */
    private val identityId = savedStateHandle.get<String>("identityId")!!
    val contextId: String = savedStateHandle.get<String>("context_id")!!

    /**
     * Resolved on first access. It throws if the repository has no identity for identityId.
     */
    val identity: SessionIdentityAdapter by lazy {
        identityRepository.getIdentity(identityId)!!
    }

    /**
     * getAuthenticateStatus
     *
     * Provides OTP auth status as LiveData
     */
    fun getAuthenticateStatus(): LiveData<EitherValue<Any?, Any?>> {
        return authenticateStatusData
    }

    /**
     * getChallengeStatus
     *
     * Provides only OTP challenge status as LiveData.
     * The first call also sends a challenge.
     */
    fun getChallengeStatus(): LiveData<EitherValue<Any?, Any?>> {
        // The stream is assigned before sendChallenge runs, so that call sees a non-null
        // challengeStatusData. Later calls return the same instance without sending again.
        return if(challengeStatusData == null){
            challengeStatusData = MutableLiveData(null)
            sendChallenge()
            challengeStatusData!!
        }else{
            challengeStatusData!!
        }
    }

    /**
     * sendChallenge
     *
     * Sends a new OTP code
     */
    abstract fun sendChallenge()

    /**
     * submitOtp
     *
     * Submits the given OTP code
     */
    abstract fun submitOtp(code: String?)

    internal data class OtpResult(val delay: Int)
}
