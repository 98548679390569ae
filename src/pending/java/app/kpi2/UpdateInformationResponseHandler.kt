package app.kpi2

import android.util.Base64
import alerting.log.LogUtils
import app.network5.ApiRequest
import com.google.protobuf.InvalidProtocolBufferException
import com.v3d.zalveren.internal.services.information.InformationAPIErrorResponse
import fr.v3d.model.proto.WebServiceResponse
import java.io.IOException
import java.util.LinkedHashMap
import okhttp3.Response

abstract class UpdateInformationResponseHandler(
  verb: String?,
  param: LinkedHashMap<String, String>?,
  jsonParam: LinkedHashMap<String, String>?
) : ApiRequest(verb, param, jsonParam) {

  /**
   * Returns an InformationAPIErrorResponse only for HTTP 200 with a body that decodes and parses
   * with an error set. Every other case returns null.
   */
  @Throws(IOException::class)
  override fun parseResponse(response: Response): Any? {
    var updateInformationErrorResponse: InformationAPIErrorResponse? = null
    var webServiceResponse: WebServiceResponse? = null

    if (response.code() == 200) {
      val body = response.body()

      if (body != null) {

        // Response is encoded in base64 convert it to byte[]
        val responseContent = body.bytes()

        try {
          // Base64.decode throws IllegalArgumentException on malformed input. It is caught
          // below, so the result is null.
          val data = Base64.decode(responseContent, Base64.NO_WRAP)
          webServiceResponse = WebServiceResponse.parseFrom(data)
        } catch (e: InvalidProtocolBufferException) {
          // this is okay
        } catch (e: IllegalArgumentException) {
          // this is okay
        }

        if (webServiceResponse != null && webServiceResponse.hasError()) {
          // Logged only when the parsed response carries an error.
          LogUtils.logError(
            "UpdateInformationAPI",
            "[" + webServiceResponse.error.code + "] " + webServiceResponse.error.message
          )
        }

        if (webServiceResponse != null && webServiceResponse.hasError()) {

          // something has gone wrong, process error code
          updateInformationErrorResponse = InformationAPIErrorResponse(
            webServiceResponse.error.code,
            webServiceResponse.error.message
          )
        }
      }
    }

    return updateInformationErrorResponse
  }


}
