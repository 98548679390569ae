/*
 * Turns the outcome of a Retrofit call for ApplicationResponse into events: a non-null body is
 * stored on the shared AppCacheController.cache and ApplicationsLoaded is posted, while a failure
 * or a null body posts ErrorResponse.
 */
package app.applications

import app.annotation.Events
import app.config4.ProviderRegistry
import app.contract2.ApplicationsLoaded
import app.contract2.ErrorResponse
import app.util5.ErrorLogger
import apps.AppInstallTracker
import cache2.AppCacheController
import com.orange.care.applications.model.ApplicationResponse
import com.orange.care.core.model.erable.Error
import com.orange.care.core.model.erable.ErrorMessages
import com.orange.mysosh.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.AppSession

class ApplicationsCallback : Callback<ApplicationResponse> {

    override fun onFailure(call: Call<ApplicationResponse>, t: Throwable) {
        ErrorLogger.log(t)
        val error = Error()
        val errorMessage = ErrorMessages()
        val details: ArrayList<String> = ArrayList()
        // The single blank entry keeps details non-empty; the text shown comes from the long
        // message.
        details.add(" ")
        // AppSession.context must already be set when a failure arrives, or the !! throws.
        errorMessage.long = AppSession.context!!.resources.getString(R.string.error_applications_content_not_accessible)
        errorMessage.details = details
        error.messages = errorMessage
        Events.post(ErrorResponse(error))
    }

    override fun onResponse(call: Call<ApplicationResponse>, response: Response<ApplicationResponse>) {
        val applicationResponse = response.body()
        if (applicationResponse != null) {
            // The tracker is created on the first successful body; later bodies overwrite
            // applicationResponse on that same tracker.
            if (AppCacheController.cache == null) {
                AppCacheController.cache = AppInstallTracker(ProviderRegistry.getContextProvider()!!.getContext())
            }
            AppCacheController.cache!!.applicationResponse = applicationResponse
            Events.post(ApplicationsLoaded())
        } else {
            // A null body, as Retrofit gives for non-2xx replies, posts ErrorResponse with a null
            // Error, unlike onFailure.
            response.errorBody()?.string()
            Events.post(ErrorResponse(null))
        }
    }

}
