/*
 * Implements a one-argument function whose behaviour depends on kind. With kind 0 it checks
 * whether the target string equals a blocked-number entity's number. With any other kind it opens
 * the edit-comment screen from a store appointment fragment.
 */
package app.antispam.calllog

import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.appointment4.StoreAppointmentFragment
import com.orange.care.account.ui.appointment.editcomment.AppointmentEditCommentActivity
import com.orange.phone.database.BlockedNumberEntity

class ActionFunction(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? =
            when (kind) {
                0 -> {
                    val entity = arg as BlockedNumberEntity
                    // TextUtils.equals counts two null values as equal, so a null target matches
                    // an entity with a null number.
                    TextUtils.equals(target as String?, entity.number)
                }
                else -> {
                    val fragment = target as StoreAppointmentFragment
                    arg as View
                    AppointmentEditCommentActivity.defaultCode
                    fragment.startActivity(Intent(fragment.context, AppointmentEditCommentActivity::class.java))
                    Unit
                }
            }
}
