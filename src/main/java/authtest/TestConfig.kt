/*
 * Settings for the test HTTP stack: sample app package names, a mutable interceptor list and an
 * enabled flag.
 */
package authtest

import android.app.Application
import interceptor.RequestInterceptor

class TestConfig(val application: Application) {


    val sampleAppPackages = listOf("com.orange.authentication.sample3", "com.orange.authentication.sample2")

    val interceptors = ArrayList<RequestInterceptor>()
    val enabled = true
}
