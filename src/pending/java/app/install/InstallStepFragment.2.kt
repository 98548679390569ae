package app.install

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import androidx.lifecycle.ViewModelLazy
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.ChoiceStep
import com.orange.care.equipment.model.LBModel
import com.orange.care.equipment.model.vm.InstallationViewModel
import com.orange.care.equipment.ui.mlkit.CameraSourcePreview
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.util5.ClickBinder
import app.wifi.model.CameraSource
import session.AppSession

class InstallStepFragment : IcsProgressFragment() {

    var cameraPreview: CameraSourcePreview? = null
    var cameraSource: CameraSource? = null
    lateinit var viewModelLazy: ViewModelLazy<InstallationViewModel>

    var elbedexModel: LBModel? = null


    fun bindStep9(isLB40: Boolean, isLb27: Boolean) {
        // Without a layout id in step9, the current content view is kept, and the views looked up
        // below must already exist in it.
        elbedexModel?.step9?.layoutId?.let {
            setContentView(it)
        }

        val btNext = contentView.findViewById<View>(R.id.progress_indicator_layout_bt_next)

        val eqt1 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step11_eqt1)
        val eqt2 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step11_eqt2)
        val eqt3 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step11_eqt3)
        val eqt4 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step11_eqt4)
        val error = contentView.findViewById<Ob1MessageView>(R.id.fragment_zenlania_install_step11_error)

        // A null checkable leaves the row without a listener, but a checkable that is not a
        // RadioButton throws ClassCastException here.
        val rb1: RadioButton? = eqt1.checkable as RadioButton?
        rb1?.setOnCheckedChangeListener(ThreeWayRadioHideListener(eqt2, eqt3, eqt4, error))

        ImageLoader.loadImageWithProgress(requireContext(), eqt1.ivDrawableRight,
            elbedexModel?.step9?.img1, null)

        val rb2: RadioButton? = eqt2.checkable as RadioButton?
        rb2?.setOnCheckedChangeListener(ThreeWayRadioHideListenerB(eqt1, eqt3, eqt4, error))

        ImageLoader.loadImageWithProgress(requireContext(), eqt2.ivDrawableRight,
            elbedexModel?.step9?.img2, null)

        val rb3: RadioButton? = eqt3.checkable as RadioButton?
        rb3?.setOnCheckedChangeListener(ThreeWayRadioHideListenerC(eqt1, eqt2, eqt4, error))

        ImageLoader.loadImageWithProgress(requireContext(), eqt3.ivDrawableRight,
            elbedexModel?.step9?.img3, null)

        val rb4: RadioButton? = eqt4.checkable as RadioButton?
        rb4?.setOnCheckedChangeListener(ThreeWayRadioHideListenerD(eqt1, eqt2, eqt3, error))

        // The fourth image is picked by theme rather than taken from step9.
        ImageLoader.loadImageWithProgress(requireContext(), eqt4.ivDrawableRight,
            if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_bo_unknown_darkmode" else "lbn_fiber_optic_box_unknown", null)

        // This branch always shows step 9 of 19 with "_BF" tags. The other branch takes both
        // numbers from the model, falling back to 9 for the current step.
        if (isLb27){
            showProgressIndicator(9, 19, if (isLB40) "O_2_BF" else "9_BF", "10A_BF", null, null)

            ClickBinder.bind(btNext, NextStepClickListener(eqt1, isLB40, this, eqt2, eqt3, eqt4, error))
        } else {
            showProgressIndicator(elbedexModel?.step9?.current ?: 9, elbedexModel?.maxStep, if (isLB40) "O_2" else "9", "10A", null, null)

            ClickBinder.bind(btNext, NextStepClickListenerB(eqt1, isLB40, this, eqt2, eqt3, eqt4, error))
        }
    }

    fun bindNextButton(isLB40: Boolean) {
        val nextButton: Button? = contentView.findViewById(R.id.progress_indicator_layout_bt_next)
        // The button is bound only if this layout contains it.
        if (nextButton != null ) {
            ClickBinder.bind(nextButton, FibreBoxSelectionListener(this, isLB40))
        }
    }

    /** Requests the installation infos for the current product. */
    fun loadInstallationInfos() {
        // A missing product id is sent as an empty string, so the request is still made.
        getViewModel().getElbedexInstallationInfos(AppSession.getNetAthSession().productId() ?: "")
    }

    fun releaseCamera(){
        cameraPreview?.cameraSource?.stop()
        cameraSource?.release()
    }

    /**
     * Reading this before viewModelLazy is assigned throws UninitializedPropertyAccessException.
     */
    fun getViewModel(): InstallationViewModel = viewModelLazy.value
}
