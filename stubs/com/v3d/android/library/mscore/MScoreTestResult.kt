// Stand-in for the MScore test SDK (com.v3d.android.library.mscore, not served): what a UDP test
// gives back, filled by MScoreSDK.start.
package com.v3d.android.library.mscore

class MScoreTestResult {
    /** The test's KPI (fr.v3d.model.proto.Kpi) with its mScore part, encoded. */
    var outputKpi: ByteArray = ByteArray(0)
    /** 0 when the test ran to its end. */
    var outputExtendedTerminationCode: Int = 0
    /** One "elapsed ms;bytes" line per sample. */
    var outputSamples: ByteArray = ByteArray(0)
    var outputSamplesSize: Int = 0
    /** The server the test ran against (host:port) and its port. */
    var query_url: String? = null
    var selected_server_port: Int = 0
}
