/*
 * Builds a Retrofit service for the given interface from the caller's builder, after adding a
 * kotlinx.serialization converter that uses the given JSON codec and content type.
 */
package account.api;

import okhttp3.MediaType;

import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import kotlinx.serialization.json.Json;

public final class RetrofitFactory {
    public static <T> T createService(MediaType.Companion companion, String contentType, Json jsonCodec, Retrofit.Builder builder, Class<T> serviceType)  {
        return builder
                .addConverterFactory(
                        KotlinSerializationConverterFactory.create(jsonCodec, companion.get(contentType))
                )
                .build()
                .create(serviceType)
                ;
    }
}
