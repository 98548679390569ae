package network2;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

import speedtest.SpeedTestConfig;

/**
 * Writes a request body as the JSON of the object's fields, for the speed test host's measurement
 * upload (TestResultConverterFactory hands the host over as the encoder).
 */
public final class RequestBodyConverter implements Converter<Object, RequestBody> {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    public SpeedTestConfig encoder;

    @Override
    public RequestBody convert(Object value) {
        return RequestBody.create(new Gson().toJson(value), JSON);
    }
}
