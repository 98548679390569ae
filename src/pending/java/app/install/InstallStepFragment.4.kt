package app.install

import analytics4.AnalyticsTracker
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.LBModel
import com.orange.care.equipment.model.ElbedexModelEnum
import app.config4.UrlResolver
import util.StringUtils

class InstallStepFragment : IcsProgressFragment() {

    /**
     * When this is null, every elbedexModel?.… lookup yields null, so the steps still bind, but
     * with null texts, images and layouts.
     */
    var elbedexModel: LBModel? = null
    var elbedexCode: String? = null
    var familyTag: String = ""

    // Maps a step key to the screen that shows that step and fills in its labels, tracking and layout.
    // Unknown keys fall back to the intro step.
    fun goToStep(step: String) {
        // Keys match exactly and case-sensitively. Every stepLabelOnNextButtonClick value below
        // must appear as a key here, or the Next button silently lands on the intro step.
        when (step) {
            /** Step intro */
            "0" -> this.showIntroStep()
            /** Step 1 */
            "1" -> this.showFirstStep()
            /** Step 2 */
            "2" -> this.setupStep2()
            "3" -> this.setupStep3()
            "4" -> this.setupStep4()
            "5" -> this.showStep5()
            "6" -> {
                // Standard step 6 takes its step count from the model, so it may be null. The _BF
                // steps below hard-code 19 instead.
                this.bindStepView(
                    stepId = 6,
                    maxStep = elbedexModel?.maxStep,
                    stepLabel = "6",
                    stepLabelOnNextButtonClick = "7",
                    titleString = elbedexModel?.step6?.title,
                    subtitleString = elbedexModel?.step6?.subtitle,
                    bpLabel1String = elbedexModel?.step6?.bpLabel1,
                    bpLabel2String = elbedexModel?.step6?.bpLabel2,
                    messageTitleString = elbedexModel?.step6?.messageTitle,
                    imgString = elbedexModel?.step6?.imgValue,
                    layoutIdString = elbedexModel?.step6?.layoutId,
                    messageTitleDescriptionString = elbedexModel?.step6?.messageTitleDescription,
                    description = elbedexModel?.step6?.subtitleDescription
                )
            }
            "7" -> this.showStep7()
            "8" -> this.showStep8()
            "9" -> this.bindStep9(false, false)
            "10A" -> this.configureStep10A()
            "10B" -> this.configureStep10B()
            "10C" -> this.configureStep10C()
            "10D" -> this.configureStep10D()
            "11" -> this.configureStep11()

            "12" -> this.setupStep12()
            "13A" -> this.setupStep13()
            "13B" -> this.setupStep14()
            "STEP_CONFIG" -> this.showConfigStep()
            "STEP_CONNEXION_ERROR" -> this.showConnectionError()
            "STEP_PLP_PM_DONE" -> this.showPlpFeedback()
            "STEP_PLP_PM_AT_HOME_DONE" -> this.showPlpPmAtHomeDone()
            "STEP_STARTUP" -> this.showStartupStep()
            "STEP_SCAN_QR" -> this.showQrScanner()
            "STEP_NOSCAN" -> this.showNoScanStep()
            "WRONG_QR" -> this.showWrongQrError()
            "DONE" -> this.showDone()
            "STEP_INSTALL_KO" -> this.showInstallKo()
            "8A" -> this.showStep8a()
            "5_BF" -> this.showStep5bf()

            "6_BF" -> {
                // The _BF steps show their progress out of a fixed 19, whatever the model's
                // maxStep is. stepId gives the position within that count.
                this.bindStepView(
                    stepId = 6,
                    maxStep = 19,
                    stepLabel = "6_BF",
                    stepLabelOnNextButtonClick = "7_BF",
                    titleString = elbedexModel?.step6bf?.title,
                    subtitleString = elbedexModel?.step6bf?.subtitle,
                    bpLabel1String = elbedexModel?.step6bf?.bpLabel1,
                    bpLabel2String = elbedexModel?.step6bf?.bpLabel2,
                    messageTitleString = elbedexModel?.step6bf?.messageTitle,
                    imgString =  elbedexModel?.step6bf?.imgValue,
                    layoutIdString = elbedexModel?.step6bf?.layoutId,
                    description = elbedexModel?.step6bf?.subtitleDescription
                )
            }
            "7_BF" -> {
                // 7_BF has no content of its own. It reuses the model's step8 texts, numbers and
                // image.
                this.bindStepView(
                    stepId = 7,
                    maxStep = 19,
                    stepLabel = "7_BF",
                    stepLabelOnNextButtonClick = "8_BF",
                    titleString = elbedexModel?.step8?.title,
                    subtitleString = elbedexModel?.step8?.subtitle,
                    messageTitleString = elbedexModel?.step8?.messageTitle,
                    imgString =  elbedexModel?.step8?.imgValue,
                    layoutIdString = elbedexModel?.step8?.layoutId,
                    number1Label = elbedexModel?.step8?.number1Label,
                    number2Label = elbedexModel?.step8?.number2Label,
                    number1LabelDescription = elbedexModel?.step8?.number1LabelDescription,
                    number2LabelDescription = elbedexModel?.step8?.number2LabelDescription,
                )
            }
            "8_BF" -> {
                this.bindStepView(
                    stepId = 8,
                    maxStep = 19,
                    stepLabel = "8_BF",
                    stepLabelOnNextButtonClick = "9_BF",
                    titleString = elbedexModel?.step8bf?.title,
                    subtitleString = elbedexModel?.step8bf?.subtitle,
                    bpLabel1String = elbedexModel?.step8bf?.bpLabel1,
                    bpLabel2String = elbedexModel?.step8bf?.bpLabel2,
                    messageTitleString = elbedexModel?.step8bf?.messageTitle,
                    imgString =  elbedexModel?.step8bf?.imgValue,
                    layoutIdString = elbedexModel?.step8bf?.layoutId
                )
            }

            "9_BF" -> {
                // Step 9 is shared by three keys that differ only in these two flags: "9" passes
                // (false, false), "9_BF" passes (false, true) and "O_2" passes (true, false).
                this.bindStep9(false, true)
            }

            "10A_BF" -> this.configureStep10ABf()
            "10B_BF" -> this.configureStep10BBf()
            "10C_BF" -> this.configureStep10CBf()
            "10D_BF" -> this.configureStep10DBf()

            "11_BF" -> {
                this.bindStepView(
                    stepId = 11,
                    maxStep = 19,
                    stepLabel = "11_BF",
                    stepLabelOnNextButtonClick = "12_BF",
                    titleString = elbedexModel?.step11bf?.title,
                    messageTitleString = elbedexModel?.step11bf?.messageTitle,
                    imgString = elbedexModel?.step11bf?.imgValue,
                    layoutIdString = elbedexModel?.step11bf?.layoutId,
                    number1Label = elbedexModel?.step11bf?.number1Label,
                    number2Label = elbedexModel?.step11bf?.number2Label,
                )
            }
            "12_BF" -> {
                this.bindStepView(
                    stepId = 12,
                    maxStep = 19,
                    stepLabel = "12_BF",
                    stepLabelOnNextButtonClick = "13_BF",
                    titleString = elbedexModel?.step12bf?.title,
                    subtitleString = elbedexModel?.step12bf?.subtitle,
                    number1Label = elbedexModel?.step12bf?.number1Label,
                    number2Label = elbedexModel?.step12bf?.number2Label,
                    messageTitleString = elbedexModel?.step12bf?.messageTitle,
                    imgString = elbedexModel?.step12bf?.imgValue,
                    layoutIdString = elbedexModel?.step12bf?.layoutId,
                )
            }
            "13_BF" -> {
                this.bindStepView(
                    stepId = 13,
                    maxStep = 19,
                    stepLabel = "13_BF",
                    stepLabelOnNextButtonClick = "14_BF",
                    titleString = elbedexModel?.step13bf?.title,
                    subtitleString = elbedexModel?.step13bf?.subtitle,
                    number1Label = elbedexModel?.step13bf?.number1Label,
                    number2Label = elbedexModel?.step13bf?.number2Label,
                    messageTitleString = elbedexModel?.step13bf?.messageTitle,
                    imgString = elbedexModel?.step13bf?.imgValue,
                    layoutIdString = elbedexModel?.step13bf?.layoutId,
                )
            }
            "14_BF" -> {
                // From here the _BF flow reuses standard-step content: 14_BF shows step5, 15_BF
                // shows step6 and 16_BF shows step11.
                this.bindStepView(
                    stepId = 14,
                    maxStep = 19,
                    stepLabel = "14_BF",
                    stepLabelOnNextButtonClick = "15_BF",
                    titleString = elbedexModel?.step5?.title,
                    subtitleString = elbedexModel?.step5?.subtitle,
                    number1Label = elbedexModel?.step5?.number1Label,
                    number2Label = elbedexModel?.step5?.number2Label,
                    messageTitleString = elbedexModel?.step5?.messageTitle,
                    imgString = elbedexModel?.step5?.imgValue,
                    layoutIdString = elbedexModel?.step5?.layoutId,
                )
            }
            "15_BF" -> {
                this.bindStepView(
                    stepId = 15,
                    maxStep = 19,
                    stepLabel = "15_BF",
                    stepLabelOnNextButtonClick = "16_BF",
                    titleString = elbedexModel?.step6?.title,
                    subtitleString = elbedexModel?.step6?.subtitle,
                    number1Label = elbedexModel?.step6?.number1Label,
                    number2Label = elbedexModel?.step6?.number2Label,
                    messageTitleString = elbedexModel?.step6?.messageTitle,
                    imgString = elbedexModel?.step6?.imgValue,
                    layoutIdString = elbedexModel?.step6?.layoutId,
                )
            }
            "16_BF" -> {
                // 16_BF is the last _BF step and leads into STEP_STARTUP. Its image and layout are
                // fixed here rather than read from the model, so they are the same for every
                // model.
                this.bindStepView(
                    stepId = 16,
                    maxStep = 19,
                    stepLabel = "16_BF",
                    stepLabelOnNextButtonClick = "STEP_STARTUP",
                    titleString = elbedexModel?.step11?.title,
                    subtitleString = elbedexModel?.step11?.subtitle,
                    number1Label = elbedexModel?.step11?.number1Label,
                    number2Label = elbedexModel?.step11?.number2Label,
                    messageTitleString = elbedexModel?.step11?.messageTitle,
                    imgString = "lb5_boitier_e16",
                    layoutIdString = com.orange.mysosh.R.layout.fragment_zenlania_install_generic_step_img_align_right_lb5,
                )
                // This runs after bindStepView, so it overrides whatever Next-button state the
                // bind left for this step.
                bindNextButton(true)
            }
            "I_1" -> {
                this.showIdentPbStep()
            }
            "I_2" -> {
                // The identification flow (I_*) shows its progress out of 14 with stepId 0, not as
                // a position in the main flow.
                this.bindStepView(
                    stepId = 0,
                    maxStep = 14,
                    stepLabel = "I_2",
                    stepLabelOnNextButtonClick = "I_3",
                    titleString = elbedexModel?.identPbStep2?.title,
                    subtitleString = elbedexModel?.identPbStep2?.subtitle,
                    number1Label = elbedexModel?.identPbStep2?.number1Label,
                    number2Label = elbedexModel?.identPbStep2?.number2Label,
                    messageTitleString = elbedexModel?.identPbStep2?.messageTitle,
                    messageTitleDescriptionString = elbedexModel?.identPbStep2?.messageTitleDescription,
                    number1LabelDescription = elbedexModel?.identPbStep2?.number1LabelDescription,
                    titleDescription = elbedexModel?.identPbStep2?.titleDescription,
                    imgString = elbedexModel?.identPbStep2?.imgValue,
                    layoutIdString = elbedexModel?.identPbStep2?.layoutId,
                )
            }
            "I_3" -> {
                val category = StringUtils.concat("installation_elbedex", familyTag)
                val label = StringUtils.concat("resolution_identifiant_installation_elbedex", familyTag)
                val code = elbedexCode
                // Tracking id depends on the Elbedex model and on the MySosh brand
                val trackingId = if (code != null && !code.contains(ElbedexModelEnum.REGLISSE.code)) {
                    if (UrlResolver.useSoshTheme) "QkZD9cP6" else "Kmygzh4s"
                } else {
                    if (UrlResolver.useSoshTheme) "Ttqwgcaj" else "PXPlbGWj"
                }
                // The event fires each time this step is shown, before the view is bound, so going
                // back and forth here tracks it again.
                AnalyticsTracker.trackEvent(376, "digital_home", label, category, null, null, trackingId, null)
                this.bindStepView(
                    stepId = 0,
                    maxStep = 14,
                    stepLabel = "I_3",
                    stepLabelOnNextButtonClick = "STEP_STARTUP",
                    titleString = elbedexModel?.identPbStep3?.title,
                    subtitleString = elbedexModel?.identPbStep3?.subtitle,
                    bpLabel1String = elbedexModel?.identPbStep3?.bpLabel1,
                    bpLabel2String = elbedexModel?.identPbStep3?.bpLabel2,
                    messageTitleString = elbedexModel?.identPbStep3?.messageTitle,
                    imgString = elbedexModel?.identPbStep3?.imgValue,
                    conditionalInfoMessageLabel1String = null,
                    gift = false,
                    layoutIdString = elbedexModel?.identPbStep3?.layoutId,
                    aTagLabel = StringUtils.concat("resolution_identifiant_installation_elbedex", familyTag),
                    aTagUrl = "resolution_identifiant_suivant_installation",
                    number1Label = elbedexModel?.identPbStep3?.number1Label,
                    number2Label = elbedexModel?.identPbStep3?.number2Label,
                    number1LabelDescription = elbedexModel?.identPbStep3?.number1LabelDescription,
                    titleDescription = elbedexModel?.identPbStep3?.titleDescription,
                )
                // This runs after bindStepView, so it overrides the Next-button state for I_3,
                // although the bind still names STEP_STARTUP as the next step.
                bindNextButton(false)
            }

            "O_1" -> {
                this.showOpticalPbStep1()
            }
            "O_2" -> {
                this.bindStep9(true, false)
            }
            "O_3A" -> {
                this.showOpticalPbStep3a()
            }
            "O_3B" -> {
                this.showOpticalPbStep3b()
            }
            "O_3C" -> {
                this.showOpticalPbStep3c()
            }
            "O_3D" -> {
                this.showOpticalPbStep3d()
            }
            "O_4" -> {
                val category = StringUtils.concat("installation_elbedex", familyTag)
                val label = StringUtils.concat("resolution_branchement_optique_installation_elbedex", familyTag)
                val code = elbedexCode
                // Tracking id depends on the Elbedex model and on the MySosh brand
                val trackingId = if (code != null && !code.contains(ElbedexModelEnum.REGLISSE.code)) {
                    if (UrlResolver.useSoshTheme) "oFv8Qxmu" else "GYgKlN3I"
                } else {
                    if (UrlResolver.useSoshTheme) "afA8oeVq" else "ZA6akL03"
                }
                // The event is tracked before the view is bound and repeats on every visit to O_4.
                AnalyticsTracker.trackEvent(376, "digital_home", label, category, null, null, trackingId, null)
                this.bindStepView(
                    stepId = elbedexModel?.opticalPbStep4?.current ?: 0,
                    maxStep = 14,
                    stepLabel = "O_4",
                    stepLabelOnNextButtonClick = "12",
                    titleString = elbedexModel?.opticalPbStep4?.title,
                    subtitleString = elbedexModel?.opticalPbStep4?.subtitle,
                    bpLabel1String = elbedexModel?.opticalPbStep4?.bpLabel1,
                    bpLabel2String = elbedexModel?.opticalPbStep4?.bpLabel2,
                    messageTitleString = elbedexModel?.opticalPbStep4?.messageTitle,
                    imgString = null,
                    conditionalInfoMessageLabel1String = null,
                    gift = false,
                    layoutIdString = elbedexModel?.opticalPbStep4?.layoutId,
                    aTagLabel = StringUtils.concat("resolution_branchement_optique_installation_elbedex", familyTag),
                    aTagUrl = "resolution_branchement_optique_suivant_installation",
                )
            }
            else -> this.showIntroStep()
        }
    }

}
