package com.v3d.zalveren.internal.kpi.naming

/**
 * Holds the column names to be used by the Beacon database helper.
 */
object BeaconDatabaseNaming {
    /** Name of the column holding the ID of a beacon's record. */
    const val COLUMN_NAME_BEACON_ID: String = "beacon_part_id"

    /**
     * Name of the column holding the station count of the access point.
     */
    const val COLUMN_NAME_BEACON_STATION_COUNT: String = "beacon_station_count"

    /**
     * Name of the column holding the channel utilization of the access point.
     */
    const val COLUMN_NAME_BEACON_CHANNEL_UTILIZATION: String = "beacon_channel_utilization"

    /**
     * Name of the column holding marker indicating if the access point supports IEEE 802.11b.
     */
    const val COLUMN_NAME_BEACON_IEEE_802_11B: String = "beacon_ieee_802_11b"

    /**
     * Name of the column holding marker indicating if the access point supports IEEE 802.11g.
     */
    const val COLUMN_NAME_BEACON_IEEE_802_11G: String = "beacon_ieee_802_11g"

    /**
     * Name of the column holding marker indicating if the access point supports IEEE 802.11n.
     */
    const val COLUMN_NAME_BEACON_IEEE_802_11N: String = "beacon_ieee_802_11n"

    /**
     * Name of the column holding marker indicating if the access point supports IEEE 802.11ac.
     */
    const val COLUMN_NAME_BEACON_IEEE_802_11AC: String = "beacon_ieee_802_11ac"

    /**
     * Name of the column holding marker indicating if the access point supports IEEE 802.11ax.
     */
    const val COLUMN_NAME_BEACON_IEEE_802_11AX: String = "beacon_ieee_802_11ax"

    /**
     * Name of the column holding marker indicating if the access point supports IEEE 802.11be.
     */
    const val COLUMN_NAME_BEACON_IEEE_802_11BE: String = "beacon_ieee_802_11be"

    /**
     * Name of the column holding marker indicating if the beacon contains information elements.
     */
    const val COLUMN_NAME_BEACON_INFORMATION_ELEMENTS_AVAILABLE: String = "beacon_information_elements_available"

    /**
     * Name of the column holding the upper channel used by the access point.
     */
    const val COLUMN_NAME_BEACON_UPPER_CHANNEL_USED: String = "beacon_upper_channel_used"

    /**
     * Name of the column holding the lower channel used by the access point.
     */
    const val COLUMN_NAME_BEACON_LOWER_CHANNEL_USED: String = "beacon_lower_channel_used"

    /**
     * Name of the column holding the manufacturer of the beacon.
     */
    const val COLUMN_NAME_BEACON_MANUFACTURER: String = "beacon_manufacturer"

    /**
     * Name of the column holding the model number of the beacon.
     */
    const val COLUMN_NAME_BEACON_MODEL_NUMBER: String = "beacon_model_number"

    /**
     * Name of the column holding the device name of the beacon.
     */
    const val COLUMN_NAME_BEACON_DEVICE_NAME: String = "beacon_device_name"

    /**
     * Name of the column holding the model name of the beacon.
     */
    const val COLUMN_NAME_BEACON_MODEL_NAME: String = "beacon_model_name"

    /**
     * Name of the column holding the capabilities of the beacon.
     */
    const val COLUMN_NAME_BEACON_CAPABILITIES: String = "beacon_capabilities"

    /**
     * Name of the column holding the WPS version advertised by the beacon.
     */
    const val COLUMN_NAME_BEACON_WPS_VERSION: String = "beacon_wps_version"

    /**
     * Name of the column holding marker indicating if this beacon is communicated by a passpoint
     * enabled access point.
     */
    const val COLUMN_NAME_BEACON_IS_PASSPOINT_NETWORK: String = "beacon_is_passpoint_network"

    /**
     * Name of the column holding the timestamp of the beacon.
     */
    const val COLUMN_NAME_BEACON_TIMESTAMP: String = "beacon_timestamp"

    /**
     * Name of the column holding marker indicating whether the beacon supports 802.11mc.
     */
    const val COLUMN_NAME_BEACON_IS_802_11MC_RESPONDER: String = "beacon_is_802_11mc_responder"

    /**
     * Name of the column holding the VHT maximum supported channel width.
     */
    const val COLUMN_NAME_BEACON_VHT_MAXIMUM_SUPPORTED_CHANNEL_WIDTH: String = "beacon_vht_maximum_supported_channel_width"

    /**
     * Name of the column holding the minimum supported rate of the beacon.
     */
    const val COLUMN_NAME_BEACON_MINIMUM_SUPPORTED_RATE: String = "beacon_minimum_supported_rate"

    /**
     * Name of the column holding the minimum basic rate of the beacon.
     */
    const val COLUMN_NAME_BEACON_MINIMUM_BASIC_RATE: String = "beacon_minimum_basic_rate"

    /**
     * Name of the column holding the HT MCS of the beacon.
     */
    const val COLUMN_NAME_BEACON_HT_MCS: String = "beacon_ht_mcs"

    /**
     * Name of the column holding the HT primary channel.
     */
    const val COLUMN_NAME_BEACON_HT_PRIMARY_CHANNEL: String = "beacon_ht_primary_channel"

    /**
     * Name of the column holding the HT secondary channel offset.
     */
    const val COLUMN_NAME_BEACON_HT_SECONDARY_CHANNEL_OFFSET: String = "beacon_ht_secondary_channel_offset"

    /**
     * Name of the column holding the maximum number of spatial streams for reception.
     */
    const val COLUMN_NAME_BEACON_MAXIMUM_SPATIAL_STREAMS_RX: String = "beacon_maximum_spatial_streams_rx"

    /**
     * Name of the column holding the maximum number of spatial streams for transmission.
     */
    const val COLUMN_NAME_BEACON_MAXIMUM_SPATIAL_STREAMS_TX: String = "beacon_maximum_spatial_streams_tx"

    /**
     * Name of the column holding the VHT MCS for reception.
     */
    const val COLUMN_NAME_BEACON_VHT_RX_MCS: String = "beacon_vht_rx_mcs"

    /**
     * Name of the column holding the VHT MCS for transmission.
     */
    const val COLUMN_NAME_BEACON_VHT_TX_MCS: String = "beacon_vht_tx_mcs"

    /**
     * Name of the column holding the VHT channel width.
     */
    const val COLUMN_NAME_BEACON_VHT_CHANNEL_WIDTH: String = "beacon_vht_channel_width"

    /**
     * Name of the column holding a marker indicating if the beacon is VHT MU beamformer capable.
     */
    const val COLUMN_NAME_BEACON_VHT_MU_BEAMFORMER_CAPABLE: String = "beacon_vht_mu_beamformer_capable"

    /**
     * Name of the column holding a marker indicating if the beacon is VHT SU beamformer capable.
     */
    const val COLUMN_NAME_BEACON_VHT_SU_BEAMFORMER_CAPABLE: String = "beacon_vht_su_beamformer_capable"

    /**
     * Name of the column holding a marker indicating if the short Gi is supported at 80 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_VHT_SHORT_GI_80_MHZ: String = "beacon_vht_short_gi_80_mhz"

    /**
     * Name of the column holding a marker indicating if the short Gi is supported at 160 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_VHT_SHORT_GI_160_MHZ: String = "beacon_vht_short_gi_160_mhz"

    /**
     * Name of the column holding the VHT channel center segment 0.
     */
    const val COLUMN_NAME_BEACON_VHT_CHANNEL_CENTER_SEGMENT_0: String = "beacon_vht_channel_center_segment_0"

    /**
     * Name of the column holding the VHT channel center segment 1.
     */
    const val COLUMN_NAME_BEACON_VHT_CHANNEL_CENTER_SEGMENT_1: String = "beacon_vht_channel_center_segment_1"

    /**
     * Name of the column holding the VHT center frequency 0.
     */
    const val COLUMN_NAME_BEACON_VHT_CENTER_FREQUENCY_0: String = "beacon_vht_center_frequency_0"

    /**
     * Name of the column holding the VHT center frequency 1.
     */
    const val COLUMN_NAME_BEACON_VHT_CENTER_FREQUENCY_1: String = "beacon_vht_center_frequency_1"

    /**
     * Name of the column holding the HE MCS for reception at 80 MHz.
     */
    const val COLUMN_NAME_BEACON_HE_RX_MCS_80: String = "beacon_he_rx_mcs_80"

    /**
     * Name of the column holding the HE MCS for transmission at 80 MHz.
     */
    const val COLUMN_NAME_BEACON_HE_TX_MCS_80: String = "beacon_he_tx_mcs_80"

    /**
     * Name of the column holding the HE MCS for reception at 160 MHz.
     */
    const val COLUMN_NAME_BEACON_HE_RX_MCS_160: String = "beacon_he_rx_mcs_160"

    /**
     * Name of the column holding the HE MCS for transmission at 160 MHz.
     */
    const val COLUMN_NAME_BEACON_HE_TX_MCS_160: String = "beacon_he_tx_mcs_160"

    /**
     * Name of the column holding a marker indicating if the beacon is HE MU beamformer capable.
     */
    const val COLUMN_NAME_BEACON_HE_MU_BEAMFORMER_CAPABLE: String = "beacon_he_mu_beamformer_capable"

    /**
     * Name of the column holding a marker indicating if the beacon is HE SU beamformer capable.
     */
    const val COLUMN_NAME_BEACON_HE_SU_BEAMFORMER_CAPABLE: String = "beacon_he_su_beamformer_capable"

    /**
     * Name of the column holding a marker indicating if the access point supports IEEE 802.11v.
     */
    const val COLUMN_NAME_BEACON_802_11V: String = "beacon_802_11v"

    /**
     * Name of the column holding a marker indicating if the access point supports IEEE 802.11k.
     */
    const val COLUMN_NAME_BEACON_802_11K: String = "beacon_802_11k"

    /**
     * Name of the column holding a marker indicating if the access point is EHT SU capable.
     */
    const val COLUMN_NAME_BEACON_EHT_SU_CAPABLE: String = "beacon_eht_su_capable"

    /**
     * Name of the column holding a marker indicating if the access point supports EHT-MU PPDUs
     * with 4x EHT-LTF and 0.8 µs GI.
     */
    const val COLUMN_NAME_BEACON_EHT_MU_PPDU_4X_EHT_LTF_0_8_GI: String = "beacon_eht_mu_ppdu_4x_eht_ltf_0_8_gi"

    /**
     * Name of the column holding a marker indicating if the access point supports the reception of EHT-MU PPDUs
     * with a 80 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_EHT_MU_CAPABLE_80_MHZ: String = "beacon_eht_mu_capable_80_mhz"

    /**
     * Name of the column holding a marker indicating if the access point supports the reception of EHT-MU PPDUs
     * with a 160 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_EHT_MU_CAPABLE_160_MHZ: String = "beacon_eht_mu_capable_160_mhz"

    /**
     * Name of the column holding a marker indicating if the access point supports the reception of EHT-MU PPDUs
     * with a 320 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_EHT_MU_CAPABLE_320_MHZ: String = "beacon_eht_mu_capable_320_mhz"

    /**
     * Name of the column holding the information related to how many EHT-MCS indexes are supported regarding
     * the reception for 80 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_EHT_RX_MCS_80_MHZ: String = "beacon_eht_rx_mcs_80_mhz"

    /**
     * Name of the column holding the information related to how many EHT-MCS indexes are supported regarding
     * the transmission for 80 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_EHT_TX_MCS_80_MHZ: String = "beacon_eht_tx_mcs_80_mhz"

    /**
     * Name of the column holding the information related to how many EHT-MCS indexes are supported regarding
     * the reception for 160 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_EHT_RX_MCS_160_MHZ: String = "beacon_eht_rx_mcs_160_mhz"

    /**
     * Name of the column holding the information related to how many EHT-MCS indexes are supported regarding
     * the transmission for 160 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_EHT_TX_MCS_160_MHZ: String = "beacon_eht_tx_mcs_160_mhz"

    /**
     * Name of the column holding the information related to how many EHT-MCS indexes are supported regarding
     * the reception for 320 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_EHT_RX_MCS_320_MHZ: String = "beacon_eht_rx_mcs_320_mhz"

    /**
     * Name of the column holding the information related to how many EHT-MCS indexes are supported regarding
     * the transmission for 320 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_EHT_TX_MCS_320_MHZ: String = "beacon_eht_tx_mcs_320_mhz"

    /**
     * Name of the column holding a marker indicating if EHT-MCS 14 is supported.
     */
    const val COLUMN_NAME_BEACON_EHT_SUPPORTED_MCS_14: String = "beacon_eht_supported_mcs_14"

    /**
     * Name of the column holding a marker indicating if EHT-MCS 15 is supported.
     */
    const val COLUMN_NAME_BEACON_EHT_SUPPORTED_MCS_15: String = "beacon_eht_supported_mcs_15"

    /**
     * Name of the column holding a marker indicating if the access point supports the reception and transmission
     * of an 320 MHz channel width in the 6 GHz frequency band.
     */
    const val COLUMN_NAME_BEACON_EHT_SUPPORTED_320_MHZ_IN_6_GHZ: String = "beacon_eht_supported_320_mhz_in_6_ghz"

    /**
     * Name of the column holding a marker indicating if the EMLSR mode is supported by the access point.
     */
    const val COLUMN_NAME_BEACON_EHT_MLO_SUPPORTED_EMLSR: String = "beacon_eht_mlo_supported_emlsr"

    /**
     * Name of the column holding a marker indicating if the EMLMR mode is supported by the access point.
     */
    const val COLUMN_NAME_BEACON_EHT_MLO_SUPPORTED_EMLMR: String = "beacon_eht_mlo_supported_emlmr"

    /**
     * Name of the column holding the maximum number of simultaneous links supported by the access point
     * in multi-link operation.
     */
    const val COLUMN_NAME_BEACON_EHT_MLO_MAXIMUM_NUMBER_OF_SIMULTANEOUS_LINKS: String = "beacon_eht_mlo_maximum_number_of_simultaneous_links"

    /**
     * Name of the column holding a marker indicating if the access point supports the reception and transmission
     * of an 160 (80+80) MHz channel width in the 5 GHz frequency band.
     */
    const val COLUMN_NAME_BEACON_HE_SUPPORTED_160_80_80_MHZ_IN_5_GHZ: String = "beacon_he_supported_160_80_80_mhz_in_5_ghz"

    /**
     * Name of the column holding a marker indicating if the access point supports the reception and transmission
     * of an 160 MHz channel width in the 5 GHz frequency band.
     */
    const val COLUMN_NAME_BEACON_HE_SUPPORTED_160_MHZ_IN_5_GHZ: String = "beacon_he_supported_160_mhz_in_5_ghz"

    /**
     * Name of the column holding a marker indicating if the access point supports the reception and transmission
     * of 40 and 80 MHz channel widths in the 5 GHz frequency band.
     */
    const val COLUMN_NAME_BEACON_HE_SUPPORTED_40_80_MHZ_IN_5_GHZ: String = "beacon_he_supported_40_80_mhz_in_5_ghz"

    /**
     * Name of the column holding a marker indicating if the access point supports the reception and transmission
     * of an 40 MHz channel width in the 2.4 GHz frequency band.
     */
    const val COLUMN_NAME_BEACON_HE_SUPPORTED_40_MHZ_IN_2_4_GHZ: String = "beacon_he_supported_40_mhz_in_2_4_ghz"

    /**
     * Name of the column holding a marker indicating if short Gi is supported at 20 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_HT_SHORT_GI_20_MHZ: String = "beacon_ht_short_gi_20_mhz"

    /**
     * Name of the column holding a marker indicating if short Gi is supported at 40 MHz bandwidth.
     */
    const val COLUMN_NAME_BEACON_HT_SHORT_GI_40_MHZ: String = "beacon_ht_short_gi_40_mhz"

    /**
     * Name of the column holding the HT maximum supported channel width.
     */
    const val COLUMN_NAME_BEACON_HT_MAXIMUM_SUPPORTED_CHANNEL_WIDTH: String = "beacon_ht_maximum_supported_channel_width"

    /**
     * Name of the column holding the maximum frequency of the beacon.
     */
    const val COLUMN_NAME_BEACON_MAXIMUM_FREQUENCY: String = "beacon_maximum_frequency"

    /**
     * Name of the column holding the minimum frequency of the beacon.
     */
    const val COLUMN_NAME_BEACON_MINIMUM_FREQUENCY: String = "beacon_minimum_frequency"

    /**
     * Name of the column holding the frequency band of the beacon.
     */
    const val COLUMN_NAME_BEACON_FREQUENCY_BAND: String = "beacon_frequency_band"

    /**
     * Name of the column holding the channel frequency of the beacon.
     */
    const val COLUMN_NAME_BEACON_FREQUENCY: String = "beacon_frequency"

    /**
     * Name of the column holding the name (SSID) of the access point broadcasting the beacon.
     */
    const val COLUMN_NAME_BEACON_SSID: String = "beacon_ssid"
}
