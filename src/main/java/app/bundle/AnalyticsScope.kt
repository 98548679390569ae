package app.bundle

import androidx.fragment.app.Fragment

/** A pair of steps run when a fragment starts and when it stops (BundleEquality implements it). */
interface AnalyticsScope {
    fun start(fragment: Fragment)
    fun stop(fragment: Fragment)
}
