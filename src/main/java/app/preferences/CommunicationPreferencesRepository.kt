/*
 * Loads communication preferences through a cached API call and keeps the latest one in a public
 * field that findPermission reads. getPreferencesLiveData builds one LiveData and reuses it until
 * the base class sets isShouldReload. countLaunch raises a stored launch counter. From the third
 * launch on, it observes that LiveData and copies each Success into the field. Until that happens,
 * findPermission returns null.
 */
package app.preferences

import account.api.RetrofitFactory
import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.model.ApiResult2 as ApiResult
import app.compref.api.CommunicationPreferencesApi
import app.config4.UrlResolver
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import session.AppSession
import session.getContractsViewModel
import app.util5.getInt2
import app.util5.putInt3
import com.orange.care.compref.model.CommunicationPreferences
import com.orange.care.compref.model.Permission
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit
import java.util.ArrayList

class CommunicationPreferencesRepository(
        context: Context,
        retrofitProvider: RetrofitProvider
) : AbstractCacheManager<CommunicationPreferencesApi>(context, retrofitProvider) {

    /**
     * Cached request result; it is rebuilt only when it is null or when isShouldReload is set.
     */
    private var preferencesLiveData: LiveData<ApiResult<CommunicationPreferences>>? = null
    var communicationPreferences: CommunicationPreferences? = null

    fun getPreferencesLiveData(): LiveData<ApiResult<CommunicationPreferences>> {
        if (preferencesLiveData == null || isShouldReload) {
            preferencesLiveData = performGetOperation(
                    this::communicationPreferences, this::mapCommunicationPreferences) {
                // The channel sent to the API follows UrlResolver.useSoshTheme.
                api.getCommunicationPreferences(if (UrlResolver.useSoshTheme) "myh" else "oem")
            }
        }
        // Never null here, because the branch above assigns it whenever it was null.
        return preferencesLiveData!!
    }

    private fun mapCommunicationPreferences(communicationPreferences: CommunicationPreferences) {
        this.communicationPreferences = communicationPreferences
    }

    fun findPermission(): com.orange.care.compref.model.Permission? {
        val permissions: ArrayList<Permission>? = communicationPreferences?.permissions?.filter {it.permId == "1325"}?.let { ArrayList(it) }
        if (permissions == null || permissions.isEmpty()) return null

        // With one match, the selected contract is not consulted. With several, the match whose
        // cid equals the selected contract wins, and null is returned if none does.
        if (permissions.size == 1) return permissions[0]

        val permission = permissions.firstOrNull {it.cid == AppSession.getContractsViewModel().selectedCid }
        return permission
    }

    fun countLaunch() {
        val launchCounter = context.getInt2(0, "pref_launch_counter") + 1
        context.putInt3(launchCounter, "pref_launch_counter")
        context.getInt2(0, "pref_launch_counter")
        // Example: a stored 2 becomes 3, which reaches the threshold and starts observing;
        // launches 1 and 2 do not fetch.
        if (context.getInt2(0, "pref_launch_counter") >= 3)
            // observeForever has no lifecycle owner, so this observer stays registered after the
            // call returns.
            getPreferencesLiveData().observeForever { result ->
                if (result is ApiResult.Success) mapCommunicationPreferences(result.data)
            }
    }

    override fun createApi(builder: Retrofit.Builder): CommunicationPreferencesApi {
        return RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, CommunicationPreferencesApi::class.java)
    }

    override fun inject(): Interceptor? {
        return null
    }

}
