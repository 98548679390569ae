/*
 * Wraps two mappings in one Function1 picked by id: id 0 returns Unit, other ids cast to Marker
 * and call f0.
 */
package app.fenrara

import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.f0

class MapperFunction(@JvmField val id:Int) : Function1<Any,Any> {
    override fun invoke(p1:Any):Any {
        return when (id){
            // empty semantics block for clearAndSetSemantics
            0 -> Unit
            else -> (p1 as Marker).f0()
        }
    }
}
