/*
 * Forwards a test result to the owning fragment: each notify method stores it in the fragment,
 * then calls the fragment's listener, with finished going to onTestFinished and failed to
 * onResultUpdated.
 */
package com.orange.labs.speedtestui.ui

import com.orange.labs.speedtestcore.model.test.TestResult

class TestResultCallback(private val fragment: SpeedTestFragment) {

    fun notifyFinished(tr: TestResult) {
        fragment.testResult = tr
        fragment.listener!!.onTestFinished(fragment.testResult)

    }

    fun notifyFailed(tr: TestResult) {
        fragment.testResult = tr
        fragment.listener!!.onResultUpdated(fragment.testResult)

    }



}
