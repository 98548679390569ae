package app.install

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.wifi.model.CameraSource
import c4.c_2
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.InterventionType
import com.orange.care.equipment.model.LBModel
import com.orange.care.equipment.model.ElbedexModelEnum
import com.orange.care.equipment.ui.mlkit.CameraSourcePreview
import com.orange.mysosh.R
import java.io.Serializable

class InstallStepFragment : IcsProgressFragment() {

    var elbedexCode: String? = null
    var interventionType: InterventionType? = null
    var elbedexModel: LBModel? = null
    var currentStep = 0
    val stepHistory = mutableListOf<String>()
    var cameraSource: CameraSource? = null
    var cameraPreview: CameraSourcePreview? = null

    fun showStep5() {
        bindStepView(5, elbedexModel?.maxStep,
            "5", "6",
            elbedexModel?.step5?.title,
            elbedexModel?.step5?.subtitle,
            messageTitle = elbedexModel?.step5?.messageTitle,
            imgValue = elbedexModel?.step5?.imgValue,
            buttonVisibility = elbedexModel?.step5?.layoutId,
            titleNext = elbedexModel?.step5?.titleNext,
            numberText1 = elbedexModel?.step5?.number1Label,
            numberText2 = elbedexModel?.step5?.number2Label,
            numberTitle = elbedexModel?.step5?.messageTitleDescription)
    }

    fun showStep5bf() {
        // This step always counts as 5 of 19, whatever maxStep the model gives.
        bindStepView(5, 19,
            "5_BF", "6_BF",
            elbedexModel?.step5bf?.title,
            elbedexModel?.step5bf?.subtitle,
            messageTitle = elbedexModel?.step5bf?.messageTitle,
            imgValue = elbedexModel?.step5bf?.imgValue,
            buttonVisibility = elbedexModel?.step5bf?.layoutId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val initialStep = requireArguments().getString("InitialStep")
        elbedexCode = requireArguments().getString("type")
        interventionType = InterventionType.fromString(requireArguments().getString("interventionType"))
        buildModel()
        // A step passed in the arguments seeds the history so the first view opens there instead
        // of the intro.
        if (initialStep != null) {
            stepHistory.clear()
            stepHistory.add(initialStep)
        }

        // A restored history replaces the argument step, so recreation resumes where the user was.
        // currentStep comes from the PERMISSION_TRY key and falls back to 0.
        savedInstanceState?.let {
            stepHistory.clear()
            stepHistory.addAll(savedInstanceState.getSerializable(STEP_TRAIN) as MutableList<String>)
            currentStep = it.getInt(PERMISSION_TRY, 0)
        }
        // The fields are filled before super.onCreate so they are already set when the base
        // fragment starts.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
    }

    override fun onPause() {
        super.onPause()
        // The camera is stopped on pause and released only on destroy, so it can start again after
        // a resume.
        cameraPreview?.cameraSource?.stop()
    }

    /**
     * The grant state is read from the system rather than from grantResults, and requestCode is
     * not checked, so any permission result opens the scanner once the camera is allowed.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        val permission = CAMERA_PERMISSIONS[0]
        if (c_2.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
            showQrScanner()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(STEP_TRAIN, stepHistory as Serializable)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentShown(false, true)
        if (stepHistory.isNotEmpty()) {
            // The last history entry is removed before it is shown again, so the resumed step is
            // not left in the history twice over its own push.
            val step = stepHistory.removeAt(stepHistory.lastIndex)
            goToStep(step)
        } else {
            // With an empty history the intro is shown only when buildModel produced a model;
            // otherwise no step is bound.
            if (elbedexModel != null) {
                showIntroStep()
            }
        }

        setContentShown(true, true)

        // Installation status update
        viewModel.installationStatus.observe(
            viewLifecycleOwner, InstallationStatusHandler(this)
        )

        viewModel.configStatus.observe(
            viewLifecycleOwner, InstallationEventHandler(this)
        )

        viewModel.installationInfos.observe(viewLifecycleOwner, InterventionTypeHandler(this))
    }

    fun showStep7() {
        bindStepView(7, elbedexModel?.maxStep,
            "7", "8",
            elbedexModel?.step7?.title,
            elbedexModel?.step7?.subtitle,
            bpLabel1 = elbedexModel?.step7?.bpLabel1,
            bpLabel2 = elbedexModel?.step7?.bpLabel2,
            messageTitle = elbedexModel?.step7?.messageTitle,
            imgValue = elbedexModel?.step7?.imgValue,
            overrideButtonVisibility = false,
            buttonVisibility = elbedexModel?.step7?.layoutId,
            numberText1 = elbedexModel?.step7?.number1Label,
            numberText2 = elbedexModel?.step7?.number2Label,
            titleNumber2 = elbedexModel?.step7?.subtitleDescription,
            titleNumber1 = elbedexModel?.step7?.number1LabelDescription)
    }

    fun showStep8() {
        // Only the LB5 model goes through step 8A; every other model goes from 8 to 9.
        bindStepView(8, elbedexModel?.maxStep,
            "8", if (elbedexCode == ElbedexModelEnum.LB5.code) "8A" else "9",
            elbedexModel?.step8?.title,
            elbedexModel?.step8?.subtitle,
            messageTitle = elbedexModel?.step8?.messageTitle,
            numberTitle = elbedexModel?.step8?.messageTitleDescription,
            imgValue = elbedexModel?.step8?.imgValue,
            buttonVisibility = elbedexModel?.step8?.layoutId,
            numberText1 = elbedexModel?.step8?.number1Label,
            numberText2 = elbedexModel?.step8?.number2Label,
            titleNumber1 = elbedexModel?.step8?.number1LabelDescription,
            titleNumber4 = elbedexModel?.step8?.number2LabelDescription,
            titleNumber3 = elbedexModel?.step8?.titleDescription)
    }

    fun showStep8a() {
        // A model without a step8a position shows it as step 0.
        bindStepView(elbedexModel?.step8a?.current ?: 0, elbedexModel?.maxStep,
            "8A", "9",
            elbedexModel?.step8a?.title,
            elbedexModel?.step8a?.subtitle,
            messageTitle = elbedexModel?.step8a?.messageTitle,
            numberTitle = elbedexModel?.step8a?.messageTitleDescription,
            imgValue = elbedexModel?.step8a?.imgValue,
            buttonVisibility = elbedexModel?.step8a?.layoutId,
            titleNumber3 = elbedexModel?.step8a?.titleDescription,
            titleNumber2 = elbedexModel?.step8a?.subtitleDescription)
    }

    fun showConfigStep() {
        // Fibre boxes use fixed step numbers, other models take them from the elbedex model
        val startStep: Int = if (viewModel.isBoitierFibre)
            18 else
                elbedexModel?.startupStep?.current ?: 0
        val maxStep: Int? = if (viewModel.isBoitierFibre) 19 else elbedexModel?.maxStep

        bindStepView(startStep, maxStep,
            "STEP_CONFIG", "STEP_CONFIG",
            elbedexModel?.configStep?.title,
            elbedexModel?.configStep?.subtitle,
            imgValue = elbedexModel?.configStep?.imgValue,
            buttonVisibility = elbedexModel?.configStep?.layoutId)
        val progressBar = contentView.findViewById(R.id.fragment_zenlania_install_generic_progress) as ProgressBar
        val label = contentView.findViewById(R.id.fragment_zenlania_generic_label) as TextView
        // The timer starts before progressCount is observed, and CountdownUpdater moves the label
        // and bar on each count.
        viewModel.launchConfigTimer()
        viewModel.progressCount.observe(viewLifecycleOwner,
            CountdownUpdater(this, label, progressBar))

        showProgressIndicator(startStep, maxStep,
            "STEP_CONFIG", "STEP_CONFIG", null, null)
        // Tracks the config page according to the intervention type
        when (interventionType ?: null) {
            InterventionType.PRBF_SYSTEMATIQUE -> {
                AnalyticsTracker.trackEvent(
                    376, "formulaire", "configuration_en_cours_plp_sans_presence", "installation_elbedex",
                    null, null,
                    if (UrlResolver.useSoshTheme) "cnRdf3t9" else "FOzj0DfZ",
                    null
                )
            }
            InterventionType.PRBF_SYSTEMATIQUE_REPORT -> {
                AnalyticsTracker.trackEvent(
                    376, "formulaire", "configuration_en_cours_plp_avec_presence", "installation_elbedex",
                    null, null,
                    if (UrlResolver.useSoshTheme) "Wp1h5Eab" else "mZd30ec8",
                    null
                )
            }
            else -> { /* no-op */ }
        }
    }

    companion object {
        /**
         * Bundle key for the step history.
         */
        const val STEP_TRAIN = "stepTrain"
        /**
         * Bundle key read back into currentStep.
         */
        const val PERMISSION_TRY = "permissionTry"
        /**
         * Only the first entry is checked when a permission result arrives.
         */
        val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

}
