/*
 * Retrofit interface that GETs a carousel JSON from a path given on each call and returns the
 * parsed CarouselResponse in a Response.
 */
package carousel

import com.orange.care.shop.model.CarouselResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface CarouselApi {

    @GET
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun fetchCarousel(
        @Url carouselJsonPath : String) : Response<CarouselResponse>

}
