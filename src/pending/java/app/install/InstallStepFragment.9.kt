package app.install

import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.recycler.OfferActionsFunction
import app.util5.ClickBinder
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.InterventionType
import com.orange.care.equipment.model.LBModel
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted
import calmelin.CalmeLinCallback
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView

class InstallStepFragment : IcsProgressFragment() {
    var interventionType: InterventionType? = null

    var lbModel: LBModel? = null

    /**
     * Shows the connection error feedback.
     */
    fun showConnectionError() {
        // Pending step state is cleared before the layout is swapped, as in the other terminal
        // steps.
        viewModel.clearState()
        // The layout must be set before findViewById, since the feedback view is looked up in the
        // newly set layout.
        setContentView(R.layout.fragment_generic_error)
        showProgressIndicator(
            14,
            lbModel?.maxStep,
            "STEP_CONNEXION_ERROR",
            "STEP_CONNEXION_ERROR",
            null,
            null,
        )
        // requireView() throws IllegalStateException if the fragment has no view yet, so this must
        // only run after the view is created.
        val ofvStepConnexionErrorFeeback: Ob1FeedbackView = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
        ofvStepConnexionErrorFeeback.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
        // A null title or subtitle leaves the layout's default text unchanged; nothing is cleared.
        lbModel?.stepError?.title?.toInt()?.let { title ->
            ofvStepConnexionErrorFeeback.tvTitle.setText(title)
        }
        lbModel?.stepError?.subtitle?.toInt()?.let { subtitle ->
            ofvStepConnexionErrorFeeback.tvSimpleDescription.setText(subtitle)
        }
        // 0 is View.VISIBLE; the default button is made visible here before it is labelled and
        // bound.
        ofvStepConnexionErrorFeeback.btDefault.setVisibility(0)
        ofvStepConnexionErrorFeeback.btDefault.setText(R.string.zenlania_install_ok_button)
        ofvStepConnexionErrorFeeback.btDefault.setContentDescription(getString(R.string.zenlania_install_ok_button_description))
        ClickBinder.bind(ofvStepConnexionErrorFeeback.btDefault, CloseActivityOnTap(this))
    }

    fun showDone() {
        viewModel.clearState()
        setContentView(R.layout.fragment_generic_error)
        showProgressIndicator(
            14,
            lbModel?.maxStep,
            "DONE",
            "DONE",
            null,
            null,
        )
        AnalyticsTracker.trackPage(376, "confirmation", "elbedex_connectee_installation_elbedex", "installation_elbedex", null, null, if (UrlResolver.useAlternateTheme) "llT1wOaA" else "O5jhrGvI", null)
        val ofvStepDoneFeedback: Ob1FeedbackView = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
        ofvStepDoneFeedback.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        lbModel?.stepDone?.title?.toInt()?.let { title ->
            ofvStepDoneFeedback.tvTitle.setText(title)
        }
        lbModel?.stepDone?.subtitle?.toInt()?.let { subtitle ->
            ofvStepDoneFeedback.tvSimpleDescription.setText(subtitle)
        }
        ofvStepDoneFeedback.btDefault.setVisibility(0)
        ofvStepDoneFeedback.btDefault.setText(R.string.zenlania_install_ok_button)
        ofvStepDoneFeedback.btDefault.setContentDescription(getString(R.string.zenlania_install_ok_button_description))
        ClickBinder.bind(ofvStepDoneFeedback.btDefault, FinishClickListener(this))
        // Called after the button is bound, so the finish flow applies to this done screen.
        setFinishBehaviour(bUseValidationFlow = true, bCloseActivity = true)
    }

    fun showInstallKo() {
        viewModel.clearState()
        setContentView(R.layout.fragment_generic_error)
        showProgressIndicator(
            14,
            lbModel?.maxStep,
            "STEP_INSTALL_KO",
            "STEP_INSTALL_KO",
            null,
            null,
        )
        val ofvGenericError: Ob1FeedbackView = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
        ofvGenericError.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        lbModel?.stepInstallKo?.title?.toInt()?.let { title ->
            ofvGenericError.tvTitle.setText(title)
        }
        lbModel?.stepInstallKo?.subtitle?.toInt()?.let { subtitle ->
            ofvGenericError.tvSimpleDescription.setText(subtitle)
        }
        ofvGenericError.btDefault.setVisibility(0)
        ofvGenericError.btDefault.setText(R.string.btn_continue)
        ofvGenericError.btDefault.setContentDescription(getString(R.string.zenlania_install_ok_button_description))
        ClickBinder.bind(ofvGenericError.btDefault, CalmeLinCallback(this, 1))
        // Only the two at-home intervention types send an error page event; any other type, or a
        // null type, tracks nothing.
        when (interventionType) {
            InterventionType.INSTALL_LB_AT_HOME -> {
                AnalyticsTracker.trackPage(376, "erreur", "elbedex_sans_reponse_installation_elbedex", "installation_elbedex", null, null, if (UrlResolver.useAlternateTheme) "I2Hu3ZMm" else "BHVwXgsh", null)
            }
            InterventionType.INSTALL_LB_PLP_AT_HOME -> {
                AnalyticsTracker.trackPage(376, "erreur", "mise_en_ligne_erreur_plp_avec_presence", "installation_elbedex", null, null, if (UrlResolver.useAlternateTheme) "fDS9Celi" else "MhzTHbaj", null)
            }
            else -> {}
        }
    }

    /**
     * Shows the no-scan step: three cases, each with an optional animated variant.
     */
    fun showNoScanStep() {
        // With a null layoutId the current stepView stays in place, and all the lookups below run
        // against it.
        lbModel?.stepNoScan?.layoutId?.toInt()?.let { setContentView(it) }
        val f2llNext = stepView.findViewById<View>(R.id.progress_indicator_layout_bt_next)
        val f2llStep = stepView.findViewById<View>(R.id.progress_indicator_layout_tv_step)
        val ofvNoscanTitle = stepView.findViewById<TextView>(R.id.fragment_zenlania_install_step_noscan_title)
        val irbCase1 = stepView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_noscan_case1)
        val irbCase1Anim = stepView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_noscan_case1_anim)
        val irbCase2 = stepView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_noscan_case2)
        val irbCase2Anim = stepView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_noscan_case2_anim)
        val irbCase3 = stepView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_noscan_case3)
        val irbCase3Anim = stepView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_noscan_case3_anim)
        val ofvMessageErrorCase = stepView.findViewById<Ob1MessageView>(R.id.fragment_zenlania_noscan_case_error)

        lbModel?.stepNoScan?.title?.toInt()?.let { title ->
            ofvNoscanTitle.text = getString(title)
        }
        lbModel?.stepNoScan?.titleItem1?.let { titleItem1 ->
            irbCase1.tvTitle?.text = getString(titleItem1)
        }
        lbModel?.stepNoScan?.titleItem2?.let { titleItem2 ->
            irbCase2.tvTitle?.text = getString(titleItem2)
        }
        lbModel?.stepNoScan?.titleItem3?.let { titleItem3 ->
            irbCase3.tvTitle?.text = getString(titleItem3)
        }
        (irbCase1.getCheckable() as RadioButton?)?.setOnCheckedChangeListener(
                RadioGroupMessageListener(irbCase2, irbCase2Anim, irbCase3, irbCase3Anim, irbCase1Anim, ofvMessageErrorCase),
                )
        (irbCase1Anim.getCheckable() as RadioButton?)?.setOnCheckedChangeListener(RadioGroupListener(irbCase2, irbCase2Anim, irbCase3, irbCase3Anim, irbCase1))
        (irbCase2.getCheckable() as RadioButton?)?.setOnCheckedChangeListener(
                RadioGroupMessageCopyListener(irbCase1, irbCase1Anim, irbCase3, irbCase3Anim, irbCase2Anim, ofvMessageErrorCase),
                )
        (irbCase2Anim.getCheckable() as RadioButton?)?.setOnCheckedChangeListener(RadioGroupCheckListener(irbCase1, irbCase1Anim, irbCase3, irbCase3Anim, irbCase2))
        (irbCase3.getCheckable() as RadioButton?)?.setOnCheckedChangeListener(
                RadioGroupMessageAltListener(irbCase1, irbCase1Anim, irbCase2, irbCase2Anim, irbCase3Anim, ofvMessageErrorCase),
                )
        (irbCase3Anim.getCheckable() as RadioButton?)?.setOnCheckedChangeListener(RadioGroupPartialListener(irbCase1, irbCase1Anim, irbCase2, irbCase2Anim))

        // The plain image is always requested, even when img1 is null.
        ImageLoader.loadImage(
                context,
                irbCase1.getIvDrawableRight(),
                lbModel?.stepNoScan?.img1,
                null,
        )
        // Animated variants become visible only when an animated image is configured; otherwise
        // they keep the layout's visibility.
        lbModel?.stepNoScan?.img1Anim?.let { imgAnimStep1 ->
            irbCase1Anim.setVisibility(0)
            irbCase1Anim.getIvDrawableRight()?.let {
                ImageLoader.loadAnimatedImage(context, it, imgAnimStep1, 0, true, true)
            }
        }

        ImageLoader.loadImage(
                context,
                irbCase2.getIvDrawableRight(),
                lbModel?.stepNoScan?.img2,
                null,
        )
        lbModel?.stepNoScan?.img2Anim?.let { imgAnimStep2 ->
            irbCase2Anim.setVisibility(0)
            irbCase2Anim.getIvDrawableRight()?.let {
                ImageLoader.loadAnimatedImage(context, it, imgAnimStep2, 0, true, true)
            }
        }

        ImageLoader.loadImage(
                context,
                irbCase3.getIvDrawableRight(),
                lbModel?.stepNoScan?.img3,
                null,
        )
        lbModel?.stepNoScan?.img3Anim?.let { imgAnimStep3 ->
            irbCase3Anim.setVisibility(0)
            irbCase3Anim.getIvDrawableRight()?.let {
                ImageLoader.loadAnimatedImage(context, it, imgAnimStep3, 0, true, true)
            }
        }
        // 8 is View.GONE, so the step counter is hidden on this step.
        f2llStep.setVisibility(8)
        showProgressIndicator(
            0,
            14,
            "STEP_NOSCAN",
            "",
            null,
            null,
        )
        // The !! throws NullPointerException if the step layout has no next button. The listener
        // receives the three plain items and the error view, not the animated ones.
        ClickBinder.bind(f2llNext!!, NoScanCaseClickListener(irbCase1, this, irbCase2, irbCase3, ofvMessageErrorCase))
    }

    /**
     * Shows the success feedback of the PLP PM at-home installation.
     */
    fun showPlpPmAtHomeDone() {
        viewModel.clearState()
        setContentView(R.layout.fragment_zenlania_install_generic_feedback)
        showProgressIndicator(
            14,
            lbModel?.maxStep,
            "STEP_PLP_PM_AT_HOME_DONE",
            "STEP_PLP_PM_AT_HOME_DONE",
            null,
            null,
        )
        // Safe calls are used here, so a missing view skips its update instead of throwing.
        val ofvGeneric = stepView?.findViewById<Ob1FeedbackView>(R.id.fragment_zenlania_generic_ofv)
        ofvGeneric?.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        // The title and subtitle are made visible only when a value is present, so absent texts
        // keep the layout's visibility.
        lbModel?.stepPLPAuPMAtHomeDone?.title?.toInt()?.let { title ->
            ofvGeneric?.tvTitle?.text = getString(title)
            ofvGeneric?.tvTitle?.setVisibility(0)
        }
        lbModel?.stepPLPAuPMAtHomeDone?.subtitle?.toInt()?.let { subtitle ->
            ofvGeneric?.tvSimpleDescription?.text = getString(subtitle)
            ofvGeneric?.tvSimpleDescription?.setVisibility(0)
        }

        val f2btvTip1Line1 = stepView?.findViewById<TextView>(R.id.fragment_zenlania_generic_bptv_1)
        // Each tip label follows the same rule: it is shown only when its resource value is
        // present.
        lbModel?.stepPLPAuPMAtHomeDone?.bpLabel1?.toInt()?.let { bpLabel1InstallPH: Int ->
            f2btvTip1Line1?.text = getString(bpLabel1InstallPH)
            f2btvTip1Line1?.setVisibility(0)
        }

        val f2btvTip2Line1 = stepView?.findViewById<TextView>(R.id.fragment_zenlania_generic_bptv_2)
        lbModel?.stepPLPAuPMAtHomeDone?.bpLabel2?.toInt()?.let { bpLabel2InstallPH: Int ->
            f2btvTip2Line1?.text = getString(bpLabel2InstallPH)
            f2btvTip2Line1?.setVisibility(0)
        }
        val but = stepView?.findViewById<Button>(R.id.fragment_zenlania_generic_close_btn)
        // The close button is bound only if the layout provides it.
        but?.let { ClickBinder.bind(it, OfferActionsFunction(this, 2)) }
        AnalyticsTracker.trackPage(376, "confirmation", "branchement_elbedex_plp_ok_avec_presence", "installation_elbedex", null, null, if (UrlResolver.useAlternateTheme) "Dfr1FoLn" else "NMpJmCyf", null)
    }
}
