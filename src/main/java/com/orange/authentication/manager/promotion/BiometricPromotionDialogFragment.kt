/*
 * Shows a non-cancelable themed dialog that offers to turn on biometric sign-in, and reports the
 * user's choice to the parent fragment manager as a fragment result. onCreate resolves the theme
 * from the shared configuration, and onSaveInstanceState stores it so that a recreated dialog
 * resolves it again. Both buttons, and onCancel, post the same request key with a boolean under
 * KEY_ACTIVATE. The dialog itself neither dismisses nor navigates.
 */
package com.orange.authentication.manager.promotion

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.orange.authentication.manager.BiometricPromotionBinding
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.applySystemBarStyle
import com.orange.authentication.manager.resolveThemeResId
import com.orange.authentication.manager.saveTheme
import com.orange.authentication.manager.tintWithAvatarColor

class BiometricPromotionDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before onCreateDialog builds the window, so that the resolved
        // theme applies to the dialog. savedInstanceState is null on first creation.
        setStyle(
            STYLE_NO_TITLE,
            resolveThemeResId(ServiceLocator.getConfiguration(), savedInstanceState)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            applySystemBarStyle()
            // This is set on the fragment, so back presses and outside touches do not dismiss the
            // dialog and the user has to pick a button.
            this@BiometricPromotionDialogFragment.isCancelable = false
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY_BIOMETRIC_PROMOTION_RESULT,
            bundleOf(KEY_ACTIVATE to false)
        )
    }

    private var binding: BiometricPromotionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null outside
     * the view's lifetime.
     */
    val requireBinding: BiometricPromotionBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BiometricPromotionBinding.inflate(inflater)
        return requireBinding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveTheme(ServiceLocator.getConfiguration(), outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.wasSdkButtonTouchIdNo.setOnClickListener { onIgnoreClick() }
        requireBinding.wasSdkButtonTouchIdYes.setOnClickListener { onActivateClick() }
        requireBinding.wasSdkLogoTouchId.tintWithAvatarColor()
        // Applies the window insets to the scroll view as margins
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.wasSdkPromoScroll) { v, windowInsets ->
            val insets = windowInsets.getInsets(647)
            // Each inset side becomes the matching margin of the scroll view, which keeps the
            // content clear of the requested system areas. The insets are returned unconsumed, so
            // children still receive them.
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = insets.left
            params.topMargin = insets.top
            params.rightMargin = insets.right
            params.bottomMargin = insets.bottom
            v.layoutParams = params
            windowInsets
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onIgnoreClick() {
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY_BIOMETRIC_PROMOTION_RESULT,
            bundleOf(KEY_ACTIVATE to false)
        )
    }

    private fun onActivateClick() {
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY_BIOMETRIC_PROMOTION_RESULT,
            bundleOf(KEY_ACTIVATE to true)
        )
    }

    companion object {
        const val REQUEST_KEY_BIOMETRIC_PROMOTION_RESULT = "biometric_promotion_result"
        const val KEY_ACTIVATE = "activate"
    }
}
