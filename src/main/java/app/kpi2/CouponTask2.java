/*
 * Runs a coupon check as a Runnable. run() posts the coupon code, the current time and the dqaId
 * from the licence settings to the service, then parses the XML body with parseCoupon. Each
 * outcome is reported through the CallbackHandler built in the constructor: message 1 on success,
 * or message 2 carrying an ApiError. Service error codes, taken from the X-V3D-Error-Code header
 * on error responses, are turned into ApiError values by errorFromCode.
 */
package app.kpi2;

import alerting.log.LogUtils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import app.error.ApiError;

/** Defines the task to check a coupon */
public final class CouponTask2 implements Runnable {

  // UrlRequest for accessing the services
  public final UrlRequest request;
  // handler for signaling the result
  public final CallbackHandler handler;

  public final String couponCode;

  public CouponTask2(
      UrlRequest request, String couponCode, Looper looper, ListenerBinder listenerBinder) {

    handler = new CallbackHandler(listenerBinder, looper, 0);

    LogUtils.logInfo("V3D-EQ-COUPON", "Init CouponTask");

    this.couponCode = couponCode;
    this.request = request;
  }

  /**
   * Maps a service coupon error code to an ApiError; 100 and 101 share code 6000 with different
   * messages. Any unlisted code, including the -1 that run() uses when the header is unusable,
   * becomes Integer.MAX_VALUE with Unknown error. Example: 5 gives 9005, Coupon already used.
   */
  public static ApiError errorFromCode(int couponErrorCode) {
    switch (couponErrorCode) {
      case 1:
        return new ApiError(9000, "Coupon not valid");
      case 2:
        return new ApiError(9002, "Error server, please try again");
      case 5:
        return new ApiError(9005, "Coupon already used");
      case 101:
        return new ApiError(6000, "Missing mandatory parameters");
      case 100:
        return new ApiError(6000, "Internal server error");
      case 4:
        return new ApiError(9001, "Coupon limit has been reached");
      default:
        return new ApiError(Integer.MAX_VALUE, "Unknown error");
    }
  }

  /**
   * get coupon information
   *
   * @param inputStream where to read the coupon from
   * @return an object
   */
  public static XmlResponseHandler.ResponseResult parseCoupon(final InputStream inputStream)
      throws ApiError {
    LogUtils.logDebug("V3D-EQ-COUPON", "loadCouponFromStream()");

    final XmlResponseHandler.ResponseResult responseResult;

    SAXParserFactory spf = SAXParserFactory.newInstance();
    // refuse DOCTYPE declarations where the parser supports it
    try {
      spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    } catch (ParserConfigurationException | SAXException e) {
      // feature not supported by this parser
    }
    // Parser creation and parsing failures are all converted to ApiError: SAX and configuration
    // failures give 6000 and stream failures give 5000, each keeping the original exception as
    // cause.
    try {

      SAXParser sp;

      sp = spf.newSAXParser();

      XmlResponseHandler handler = new XmlResponseHandler();

      final long start = System.currentTimeMillis();

      sp.parse(inputStream, handler);

      LogUtils.logInfo("V3D-EQ-COUPON", "Parse in " + (System.currentTimeMillis() - start) + " ms");

      // XmlResponseHandler fills this result during parse. Reaching this line means the whole
      // stream parsed, so the result is marked successful.
      responseResult = handler.result;
      responseResult.success = true;
    } catch (SAXException e) {
      LogUtils.logDebug("V3D-EQ-COUPON", "Sax error (" + e + ")");
      throw new ApiError(6000, "Parsing error", e);
    } catch (IOException e) {
      LogUtils.logDebug("V3D-EQ-COUPON", "IO error (" + e + ")");
      throw new ApiError(5000, "IO error", e);
    } catch (ParserConfigurationException e) {
      LogUtils.logDebug("V3D-EQ-COUPON", "Parsing error (" + e + ")");
      throw new ApiError(6000, "Parsing error", e);
    }

    return responseResult;
  }

  @Override
  public void run() {

    Thread.currentThread().setName("ASYNCTASK_CouponTask_" + System.currentTimeMillis());

    LogUtils.logInfo("V3D-EQ-COUPON", "CouponTask Start");

    final HttpWebService webService = request;
    final Handler handler = this.handler;

    final XmlResponseHandler.ResponseResult responseResult; // result of the coupon verification

    /*
     * Send request
     */
    try {
      // validatedOnDqa is whole seconds, so a clock reading of 12,345 ms is sent as 12.
      final RequestParameter requestParameter = new UrlRequest.UrlResponse();

      ((HashMap) requestParameter.params).put("code", couponCode);
      ((HashMap) requestParameter.params).put(
          "validatedOnDqa", String.valueOf(System.currentTimeMillis() / 1000L));

      ((HashMap) requestParameter.params).put("dqaId", webService.licence.loadSettings().dqaId);

      // Getting results
      final HttpResponseWrapper responseWrapper = webService.execute(requestParameter);

      // A non-error response is parsed from its body. An error response is not parsed; its error
      // code comes from a header instead.
      if (!responseWrapper.isError()) {
        // get the input stream of results
        final InputStream inputStream = responseWrapper.getBodyStream();

        // Load coupon from the input stream results
        responseResult = parseCoupon(inputStream);

        if (responseResult.success) {
          handler.sendEmptyMessage(1);
        } else {
          handler.sendMessage(
              handler.obtainMessage(2, errorFromCode(responseResult.errorCode)));
        }
      } else {
        // Stays -1 when the X-V3D-Error-Code header is absent or not an integer, because parseInt
        // throws NumberFormatException for both.
        int couponCode = -1;

        try {
          couponCode = Integer.parseInt(responseWrapper.response.header("X-V3D-Error-Code"));
        } catch (NumberFormatException e) {
          // unknown
        }

        handler.sendMessage(handler.obtainMessage(2, errorFromCode(couponCode)));
      }
    } catch (IOException ioe) {
      // Transport failures are reported as 5000 Network error. Failures from parseCoupon arrive as
      // ApiError and are wrapped again with code 6000, so their own code survives only in the
      // cause.
      handler.sendMessage(
          handler.obtainMessage(2, new ApiError(5000, "Network error", ioe)));
    } catch (ApiError apiError) {
      handler.sendMessage(
          handler.obtainMessage(2, new ApiError(6000, "Network error", apiError)));
    }
  }
}
