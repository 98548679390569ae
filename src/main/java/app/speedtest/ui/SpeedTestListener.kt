package app.speedtest.ui

/** Events of one phase (ping, download or upload) of a speed test. */
interface SpeedTestListener {
    fun onStart()

    fun onComplete()

    fun onProgress(percent: Int, value: Int)

    /** A failed phase: -1 when the workers could not start, -2 when too few values were measured. */
    fun onPhase(phase: Int)

    fun onResult(value: Int, total: Int, primary: Int)
}
