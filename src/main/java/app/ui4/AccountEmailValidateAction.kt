/*
 * Checks an email address typed into an account form, or reacts to a user input event from the
 * EvsaZa diagnostic, depending on `type`. For type 0, `BaseAccountSetEmailFragment` binds this
 * object to its validate button. A press records the button label, then checks the field. A
 * matching address goes to `onEmailValidated()`, and anything else puts the form field into its
 * error design. For other types, only `DISABLE_USER_INPUT` has an effect: it turns off every input
 * button inside the fragment's button layout.
 */
package app.ui4

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.diagnostics.EvsaZaViewModel
import app.nav.RegexUtil
import app.evsaza.EvsazaAutodiagProcessFragment
import com.orange.mysosh.R

/**
 * Type 0 casts fragment to BaseAccountSetEmailFragment and obj to View; any other type casts
 * fragment to EvsazaAutodiagProcessFragment and obj to UserInputEvent, so a mismatched pairing
 * throws ClassCastException.
 */
class AccountEmailValidateAction(val fragment: Fragment?, val type: Int) : (Any) -> Unit {


    /**
     * Called with the clicked view for type 0, or with a `UserInputEvent` for any other type.
     */
    override fun invoke(obj: Any) {
        when (type) {
            0 -> {
                (fragment as BaseAccountSetEmailFragment).let { fragment ->
                    fragment.trackValidate(((obj as View) as? Button)?.text.toString())
                    // Each press starts from the valid design, and only a failed check below
                    // switches the field to the error design.
                    fragment.binding.formInput.setValidDesign()
                    val email = fragment.binding.formInput.getText()
                    if (!TextUtils.isEmpty(email) && email != null && RegexUtil.matches(
                            "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$",
                            email
                        )
                    ) {
                        // Reached only when the pattern matches; the field has already been reset
                        // to the valid design above.
                        fragment.onEmailValidated()
                    } else {
                        // Error email
                        fragment.binding.formInput.setErrorDesign(
                            R.string.account_set_email_check_error
                        )
                    }
                }
            }
            else -> {
                (fragment as EvsazaAutodiagProcessFragment).let { fragment ->
                    val event = obj as EvsaZaViewModel.UserInputEvent
                    // Every other event value is ignored.
                    when (event) {
                        EvsaZaViewModel.UserInputEvent.DISABLE_USER_INPUT -> {
                            // A null layout makes the whole event a no-op.
                            fragment.evsazaUserInputBtnLayout?.let { layout ->
                                for (i in 0 until layout.childCount) {
                                    val relativeLayout = layout.getChildAt(i)
                                    if (relativeLayout is RelativeLayout) {
                                        // Every RelativeLayout child must hold
                                        // evsaza_user_input_btn, or setting isEnabled throws. Other
                                        // child types are skipped.
                                        relativeLayout.findViewById<Button>(R.id.evsaza_user_input_btn).isEnabled =
                                            false
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

    }
}
