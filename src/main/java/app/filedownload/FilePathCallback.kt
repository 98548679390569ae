/*
 * Handles the result of a call that returns a file path. On success it stores the path on the
 * session's current export and posts SuccessEvent. A missing path is routed into the failure path,
 * which logs the error and posts PdfErrorEvent unless the call was cancelled.
 */
package app.filedownload

import app.contract2.PdfErrorEvent
import app.contract2.SuccessEvent
import app.annotation.Events
import app.util5.ErrorLogger
import session.AppSession
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FilePathCallback : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        val filePath = response.body()
        // The formatted message is built but not used
        String.format("onRequestSuccess filepath %s", filePath)
        // Retrofit returns a null body for non-2xx responses too, so HTTP errors also end up in
        // onFailure.
        if (filePath == null) {
            onFailure(call, RuntimeException())
            return
        }
        AppSession.currentExport().filePath = filePath
        Events.post(SuccessEvent())
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        // A cancelled call fails silently, with no log entry and no event.
        if (!call.isCanceled) {
            ErrorLogger.log(t)
            Events.post(PdfErrorEvent(t))
        }
    }
}
