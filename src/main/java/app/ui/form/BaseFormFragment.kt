/*
 * Abstract progress fragment base holding two nullable form inputs and a submit button as plain
 * public fields for subclasses to assign.
 */
package app.ui.form

import android.widget.Button
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.ob1.ui.Ob1FormEditText
import kotlin.jvm.JvmField

abstract class BaseFormFragment : IcsProgressFragment() {

    @JvmField var firstInput: Ob1FormEditText? = null
    @JvmField var secondInput: Ob1FormEditText? = null
    @JvmField var submitButton: Button? = null
}
