/*
 * Serves as an abstract base for screens that ask for an email address. `onViewCreated` inflates
 * the form layout by hand and checks that each required child exists. It then builds
 * `FormBinding`, sets it as the content view and binds the validate and cancel buttons to action
 * objects created with type 0. Those actions call back into the abstract hooks: `trackValidate`
 * then `onEmailValidated`, or `trackCancel` then `onCancelClicked`. `onResume` calls
 * `refreshDisplay` on every resume, and `binding` is only usable once `onViewCreated` has assigned
 * it.
 */
package app.ui4

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ConfirmButtonsBinding
import app.binding2.FormBinding
import app.util5.bind
import androidx.viewbinding.ViewBindings
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1MessageView

abstract class BaseAccountSetEmailFragment : IcsProgressFragment() {

    /**
     * Assigned only on the success path of `onViewCreated`; reading it earlier, or after a
     * missing-view failure, throws because it is `lateinit`.
     */
    lateinit var binding: FormBinding

    /**
     * Invoked by `AccountEmailValidateAction` only after the address passed its pattern check.
     */
    abstract fun onEmailValidated()

    /**
     * Invoked by `WanAutodiagStateAction` right after `trackCancel`.
     */
    abstract fun onCancelClicked()

    abstract fun refreshDisplay()

    /**
     * Receives the validate button label, or "null" when the clicked view is not a `Button`.
     */
    abstract fun trackValidate(text: String)

    abstract fun trackCancel(text: String)

    /**
     * Declared final so every subclass gets `refreshDisplay()` after the parent's resume logic, on
     * each resume and not only the first.
     */
    final override fun onResume() {
        super.onResume()
        refreshDisplay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated with no parent and without attaching, because the root is installed later
        // through `contentView`.
        val parent = layoutInflater.inflate(R.layout.fragment_account_set_email, null, false)
        // every required child view must be found, otherwise the missing id is reported
        var id = R.id.cancel_validate
        val buttonsView = ViewBindings.findChildViewById<View>(parent, R.id.cancel_validate)
        if (buttonsView != null) {
            val buttons = ConfirmButtonsBinding.bind(buttonsView)
            id = R.id.fragment_account_set_address_subtitle
            // The subtitle, info view and `textView` are only checked for presence; the binding
            // keeps just the root, the buttons and the input.
            if ((ViewBindings.findChildViewById(parent, R.id.fragment_account_set_address_subtitle) as TextView?) != null) {
                id = R.id.fragment_account_set_email_et
                val formInput = ViewBindings.findChildViewById(parent, R.id.fragment_account_set_email_et) as Ob1FormEditText?
                if (formInput != null) {
                    id = R.id.fragment_account_set_email_info
                    if ((ViewBindings.findChildViewById(parent, R.id.fragment_account_set_email_info) as Ob1MessageView?) != null) {
                        id = R.id.textView
                        if ((ViewBindings.findChildViewById(parent, R.id.textView) as TextView?) != null) {
                            // The root must be a `ConstraintLayout`, otherwise this cast throws
                            // `ClassCastException`.
                            binding = FormBinding(parent as ConstraintLayout, buttons, formInput)
                            // set the view when the view inflation is finished
                            contentView = binding.root
                            // Both actions use type 0, which makes them cast this fragment to
                            // `BaseAccountSetEmailFragment` and the clicked object to `View`.
                            binding.buttons.validateButton.bind(AccountEmailValidateAction(this, 0))
                            binding.buttons.cancelButton.bind(WanAutodiagStateAction(this, 0))
                            // show the progress
                            setContentShown(false, true)
                            return
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; `getResourceName` turns the numeric
        // id into its full resource name for the message.
        val resourceName = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
