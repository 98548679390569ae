/*
 * Reacts to a standby value load result by toggling the activity's patience indicator: shown while
 * the result is Empty, hidden on Success or Failure. Success applies the loaded standby value to
 * the fragment. Failure shows an error snackbar on the fragment's content view. Loading leaves the
 * screen unchanged.
 */
package app.standby

import app.appointment.model.ApiResult2
import com.orange.care.core.ui.BaseActivity
import com.orange.care.mlb.model.StandbyValue
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class PatienceStateHandler(val fragment: StandbyChangeFragment) : (Any?) -> Unit {
    override fun invoke(res: Any?) {
        val result = res as ApiResult2<*>
        when (result) {
            is ApiResult2.Empty -> {
                (fragment.requireActivity() as BaseActivity).setPatienceVisible(true)
            }
            is ApiResult2.Success<*> -> {
                (fragment.requireActivity() as BaseActivity).setPatienceVisible(false)
                fragment.applyStandbyValue((res as ApiResult2.Success<StandbyValue>).data, true)
            }
            is ApiResult2.Failure -> {
                (fragment.requireActivity() as BaseActivity).setPatienceVisible(false)
                val err = (res as ApiResult2.Failure).cause
                val sb = StringBuilder()
                sb.append(err)
                sb.toString()
                val u = Ob1CoreUIUtils

                val contentView = fragment.contentView
                val requireContext = fragment.requireContext()
                // The error icon is resolved from a theme attribute in the fragment's context, so
                // it follows the current theme.
                val attr = Ob1CoreUIUtils.getRessourceValue(requireContext, R.attr.ob1_icon_s_error)
                val string = fragment.getString(R.string.zenlania_nominal_standby_snack_label)
                u.showOb1Snackbar(contentView, duration = -2, icon = attr, description = string)
            }
            ApiResult2.Loading -> {}
        }
    }
}
