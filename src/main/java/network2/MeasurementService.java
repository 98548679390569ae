/*
 * Retrofit interface that posts a speed-test TestResult as the JSON body to v2/network/measurement
 * and hands back the raw, unparsed response.
 */
package network2;

import com.orange.labs.speedtestcore.model.test.TestResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MeasurementService {

    @POST("v2/network/measurement")
    Call<ResponseBody> uploadMeasurement(@Body TestResult body);

}
