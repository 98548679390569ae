/*
 * Describes one device or line and maps its type to a theme icon attribute. The data class carries
 * both kotlinx and java.io serialization. Only type is required, so a decoded payload may omit
 * every other field. The two icon properties read the current type on each access and delegate to
 * the companion lookups. Each lookup returns an AttrRes id, which callers must resolve against a
 * theme to get a drawable.
 */
package com.orange.care.summary.model

import androidx.annotation.AttrRes
import com.orange.care.core.model.link.Link
import com.orange.mysosh.R
import kotlinx.serialization.Serializable

@Serializable
data class Device(
    var id: String? = null,
    var idSuiviConso: String? = null,
    var imageUrl: String? = null,
    var type: TypeEnum,
    var typeLabel: String? = null,
    var descriptionLabel: String? = null,
    var name: String? = null,
    var lineNumber: String? = null,
    var actionLabel: String? = null,
    var actionLink: Link? = null,
    var sections: List<Section>? = null,
    var usageCode: String? = null
) : java.io.Serializable {

    /**
     * Constant names double as the serialized values, so renaming one changes which payload
     * strings decode.
     */
    enum class TypeEnum {
        airbox,
        flybox,
        elbedex,
        tv,
        sim,
        eMultiSim,
        multiSimI,
        multiSimIA,
        voip,
        rtc,
        mobile,
        smartphone,
        internet
    }

    /**
     * Computed on every read, so reassigning type changes the icon without further calls.
     */
    @get:AttrRes
    val bigResourceIconId: Int
        get() = getBigResIconId(type)

    @get:AttrRes
    val smallResourceIconId: Int
        get() = getSmallResIconId(type)

    companion object {
        @AttrRes
        @JvmStatic
        fun getBigResIconId(deviceType: TypeEnum?): Int {
            // Every enum constant has a branch here, so the else path is taken only for a null
            // type.
            when (deviceType) {
                TypeEnum.internet, TypeEnum.elbedex -> return R.attr.icon_elbedex
                TypeEnum.tv -> return R.attr.icon_device_tv
                TypeEnum.voip, TypeEnum.rtc -> return R.attr.icon_phone_fixedline
                TypeEnum.sim, TypeEnum.flybox -> return R.attr.icon_flybox
                TypeEnum.eMultiSim -> return R.attr.icon_sim_e_multi
                TypeEnum.smartphone, TypeEnum.mobile -> return R.attr.icon_device_smartphone
                TypeEnum.multiSimI, TypeEnum.multiSimIA -> return R.attr.icon_multi_sim
                TypeEnum.airbox -> return R.attr.icon_airbox
                else -> {}
            }
            // Reached only for null, for example when a Java caller passes no type.
            return R.attr.icon_message_info
        }

        @AttrRes
        @JvmStatic
        fun getSmallResIconId(deviceType: TypeEnum?): Int {
            // Yields the same attribute as getBigResIconId for every type; only the branch order
            // differs.
            when (deviceType) {
                TypeEnum.internet, TypeEnum.elbedex -> return R.attr.icon_elbedex
                TypeEnum.tv -> return R.attr.icon_device_tv
                TypeEnum.voip, TypeEnum.rtc -> return R.attr.icon_phone_fixedline
                TypeEnum.sim, TypeEnum.flybox -> return R.attr.icon_flybox
                TypeEnum.eMultiSim -> return R.attr.icon_sim_e_multi
                TypeEnum.multiSimI, TypeEnum.multiSimIA -> return R.attr.icon_multi_sim
                TypeEnum.smartphone, TypeEnum.mobile -> return R.attr.icon_device_smartphone
                TypeEnum.airbox -> return R.attr.icon_airbox
                else -> {}
            }
            return R.attr.icon_message_info
        }

        @AttrRes
        @JvmStatic
        fun getSmallResIconIdForUsage(deviceType: TypeEnum?): Int {
            // Unlike the other two lookups, sim maps to the multi-SIM icon, and internet, tv and
            // flybox have no branch. For example, flybox gives icon_message_info here but
            // icon_flybox from getSmallResIconId.
            when (deviceType) {
                TypeEnum.elbedex -> return R.attr.icon_elbedex
                TypeEnum.voip, TypeEnum.rtc -> return R.attr.icon_phone_fixedline
                TypeEnum.sim, TypeEnum.multiSimI, TypeEnum.multiSimIA -> return R.attr.icon_multi_sim
                TypeEnum.eMultiSim -> return R.attr.icon_sim_e_multi
                TypeEnum.smartphone, TypeEnum.mobile -> return R.attr.icon_device_smartphone
                TypeEnum.airbox -> return R.attr.icon_airbox
                else -> {}
            }
            // Reached for null, internet, tv and flybox.
            return R.attr.icon_message_info
        }
    }
}
