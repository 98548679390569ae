package app.radio

/**
 * One SIM as read from its subscription: identity, operator, state, whether its subscription is
 * active and the default uses the user chose for it (data, voice, messages).
 */
data class SimInfo(
    @JvmField val subscriptionId: Int?,
    @JvmField val slotNumber: Int?,
    @JvmField val isDefault: Boolean,
    @JvmField val active: Boolean,
    @JvmField val networkStatus: NetworkStatus,
    @JvmField val operatorLabel: String?,
    @JvmField val mcc: String?,
    @JvmField val mnc: String?,
    @JvmField val imsi: String?,
    @JvmField val msisdn: String?,
    @JvmField val userPreferenceData: Boolean?,
    @JvmField val userPreferenceVoice: Boolean?,
    @JvmField val userPreferenceMessage: Boolean?
)
