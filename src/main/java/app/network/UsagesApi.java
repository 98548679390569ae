/*
 * Retrofit endpoint whose URL is given at call time through @Url instead of a fixed path.
 */
package app.network;

import com.orange.labs.mrusagequality.model.Usages;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UsagesApi {
	
	@GET
	Call<Usages> fetchUsages(@Url String url);


}
