/*
 * Acts as a suspend function reference that handles a freshly loaded CalmeLin. It clears the
 * receiver repository's reload flag and writes the value as JSON to the session cache under
 * "ID_FAMILY_ADVANTAGE", the key fillRamFromCache reads. It then sets the repository's advantage.
 */
package app.family

import app.net2.ApiUtils
import session.AppSession
import session.cacheStore
import com.orange.care.cache.model.AttributeCache
import com.orange.care.family.model.CalmeLin
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdvantageLoadedHandler(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int):
    AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function2<CalmeLin, Continuation<Unit?>?, Any?>,
    SuspendFunction {

    /**
     * The receiver must be a CalmeLinRepository, or the casts throw ClassCastException.
     */
    override fun invoke(result: CalmeLin, continuation: Continuation<Unit?>?): Any? {
        (receiver as CalmeLinRepository).shouldReload = false;

        // The write is launched and not awaited, so advantage is set and Unit is returned before
        // it finishes. Encoding and save errors are dropped.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val res = ApiUtils.json.encodeToString(CalmeLin.serializer(), result)
                AppSession.cacheStore().save(AttributeCache("ID_FAMILY_ADVANTAGE", res))
            } catch (e: Exception) {
            }
        }
        (receiver as CalmeLinRepository).advantage = result
        return Unit
    }

}
