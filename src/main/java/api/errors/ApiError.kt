package api.errors

import java.net.HttpURLConnection
import org.json.JSONObject

/*
 * Api errors
 */

// The session is considered expired only on a 401 whose body carries the code "0005"
fun Throwable.isSessionExpired() =
		this is ResponseException && responseCode == HttpURLConnection.HTTP_UNAUTHORIZED
		&& runCatching {
			// A body that is not valid JSON makes parsing throw, and that case counts as not
			// expired.
			val json = JSONObject(responseBody)
			json.optString("code") == "0005"
		}.getOrDefault(false)
