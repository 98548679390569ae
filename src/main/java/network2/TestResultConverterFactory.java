/*
 * Retrofit converter factory that gives every request body a RequestBodyConverter whose encoder is
 * the SpeedTestConfig passed to the constructor.
 */
package network2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import speedtest.SpeedTestConfig;

public final class TestResultConverterFactory extends Converter.Factory {
    public final SpeedTestConfig encoder;

    public TestResultConverterFactory(SpeedTestConfig jsonSerializer) {
        this.encoder = jsonSerializer;
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        RequestBodyConverter requestBodyConverter = new RequestBodyConverter();
        requestBodyConverter.encoder = this.encoder;
        return requestBodyConverter;
    }
}
