package app.api2

import com.orange.care.pcm.model.Pcm

/**
 * The body is empty, so invoking this with an updated Pcm changes nothing.
 */
class PcmUpdateHandler(private val receiver: ContractApiClient) {

    // The client has nothing to do with an updated PCM.
    suspend operator fun invoke(updatedPcm: Pcm) {
    }
}
