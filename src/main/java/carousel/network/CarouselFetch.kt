/*
 * Reads the carousel response from the CarouselApi held by ShopApiFactory, after choosing which
 * base-url string from RemoteConfig to pass to it.
 */
package carousel.network

import app.config4.RemoteConfig
import app.util5.getInt2
import carousel.CarouselApi
import com.orange.care.shop.model.CarouselResponse
import retrofit2.Response

class CarouselFetch(
    private val factory: ShopApiFactory,
) {
    suspend fun fetch(): Response<CarouselResponse> {
        val api = factory.api
        // A stored MOCK_PLATFORM_KEY value of 0 selects the regular carousel URL; any other value
        // selects the preprod one.
        val key = if (RemoteConfig.preferences().getInt2(0, "MOCK_PLATFORM_KEY") == 0){
            RemoteConfig.getString("shop_carrousel_base_url")
        }else{
            RemoteConfig.getString("shop_carrousel_preprod_base_url")
        }
        return api.fetchCarousel(key)
    }
}
