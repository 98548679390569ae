/*
 * Retrofit endpoint for service status: latitude and longitude go as query parameters and the
 * token in the MR_BEARER header.
 */
package app.network;

import com.orange.labs.mrusagequality.model.ServiceStatusListRes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ServiceStatusApi {

	@GET("v4/network/servicesStatus")
	Call<ServiceStatusListRes> fetchServicesStatus(
			@Query("lat") String lat, @Query("lng") String lng, @Header("MR_BEARER") String Oauth);


}
