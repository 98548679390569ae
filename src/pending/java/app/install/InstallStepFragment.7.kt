package app.install

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.util5.ClickBinder
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.LBModel
import com.orange.care.equipment.model.ElbedexModelEnum
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonListInverted
import util.StringUtils

/**
 * Fills the install-step screens from elbedexModel: each setupStep method reads its own step block
 * and binds it to the progress indicator.
 */
class InstallStepFragment : IcsProgressFragment() {

    @JvmField var familyTag = ""
    @JvmField var elbedexModel: LBModel? = null

    @JvmField var elbedexCode: String? = null

    fun setupStep12() {
        // Must run before the findViewById calls below, which look up views in this layout; throws
        // if elbedexModel, step12 or its layoutId is null.
        setContentView(elbedexModel?.step12?.layoutId!!)
        val installationLabel = StringUtils.concat("installation_elbedex", familyTag)
        val finalStepLabel = StringUtils.concat("carrefour_fin_installation_elbedex", familyTag)
        // The tracking id depends on the elbedex model and on the brand flag
        var trackingId =
            if (elbedexCode == null || elbedexCode.equals(ElbedexModelEnum.REGLISSE.code)) {
                // A null elbedexCode takes the same branch as REGLISSE.
                if (UrlResolver.isSecondaryBrand) "aXbIRdjn" else "Z4eDVGCk"
            } else {
                if (UrlResolver.isSecondaryBrand) "LQyvipC5" else "q1MCXobw"
            }
        // Sends the goal every time this step is set up, before any view is bound.
        AnalyticsTracker.trackGoal(376, "digital_home", finalStepLabel, installationLabel, null, null, trackingId, null)

        val titleView = contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step14_title)
        elbedexModel?.step12?.title?.let { titleView.setText(it) }
        val label1View = contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step14_label1)
        elbedexModel?.step12?.subtitle?.let { label1View.setText(it) }
        val label2View = contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step14_label2)
        elbedexModel?.step12?.extraLabel?.let { label2View.setText(it) }

        val mainErrorMessage = contentView.findViewById<Ob1MessageView>(R.id.fragment_zenlania_install_obm_error)

        val ob1ListItem1 = contentView.findViewById<Ob1ListItem>(R.id.fragment_zenlania_install_step14_case1)
        val ob1ListItem2 = contentView.findViewById<Ob1ListItem>(R.id.fragment_zenlania_install_step14_case2)
        val ob1ListItem3 = contentView.findViewById<Ob1ListItem>(R.id.fragment_zenlania_install_step14_case2_anim)
        val nextButton = contentView.findViewById<View>(R.id.progress_indicator_layout_bt_next)

        // The three list items start hidden while their radio rows are made visible below.
        ob1ListItem1.visibility = View.GONE
        ob1ListItem2.visibility = View.GONE
        ob1ListItem3.visibility = View.GONE
        contentView.findViewById<View>(R.id.fragment_zenlania_install_divider_last).visibility = View.VISIBLE

        val ob1RadioButtonListInverted1 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step14_case1_cb_1)
        ob1RadioButtonListInverted1.visibility = View.VISIBLE

        val ob1RadioButtonListInverted2 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step14_case1_cb_2)
        ob1RadioButtonListInverted2.visibility = View.VISIBLE

        val ob1RadioButtonListInverted3 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_safran_install_step14_case1_cb_2_anim)
        ob1RadioButtonListInverted3.visibility = View.VISIBLE

        elbedexModel?.step12?.oli1Title?.let {
            ob1RadioButtonListInverted1.tvTitle?.setText(getString(it))
        }

        // The let hands back oliImg1 unchanged, so a null image is still passed through.
        ImageLoader.loadImageWithProgress(context, ob1RadioButtonListInverted1.ivDrawableRight,elbedexModel?.step12?.oliImg1?.let { elbedexModel?.step12?.oliImg1 },null)

        elbedexModel?.step12?.oli2Title?.let {
            ob1RadioButtonListInverted2.tvTitle?.setText(getString(it))
        }

        ImageLoader.loadImageWithProgress(context, ob1RadioButtonListInverted2.ivDrawableRight,elbedexModel?.step12?.oliImg2?.let { elbedexModel?.step12?.oliImg2 },null)

        elbedexModel?.step12?.oliImg2Anim?.let {
            // Loaded only when an animated image is configured; throws if the row has no
            // right-hand ImageView.
            ImageLoader.loadImage(context, ob1RadioButtonListInverted3.ivDrawableRight!!, it)
        }


        // Rows 1 and 3 each receive the other row, row 2 and the error message; row 2 gets no
        // listener here.
        ob1RadioButtonListInverted1.checkable?.setOnCheckedChangeListener(InvertedRadioSyncListener(ob1RadioButtonListInverted3, ob1RadioButtonListInverted2, mainErrorMessage))
        ob1RadioButtonListInverted3.checkable?.setOnCheckedChangeListener(RadioSyncListener(ob1RadioButtonListInverted1, ob1RadioButtonListInverted2, mainErrorMessage))

        // Progress stays at 0 if step12 has no current value; the maximum is fixed at 14, with
        // "12" as the step label and an empty next label.
        showProgressIndicator(elbedexModel?.step12?.current ?: 0, 14, "12", "", null, null)
        // Throws if the layout has no next button.
        ClickBinder.bind(nextButton!!, NextStepClickHandler(ob1RadioButtonListInverted1, this, ob1RadioButtonListInverted2, mainErrorMessage))
    }

    fun setupStep13() {
        val current = elbedexModel?.step13?.current
        val maxStep = 14

        // Step 13 appears as "13A" against a fixed maximum of 14 and ends the flow with "DONE".
        bindStepView(current = current ?: 0,
            maxStep = maxStep,
            pIStepNumber = "13A",
            pINextlabel = "DONE",
            title = elbedexModel?.step13?.title,
            desc = elbedexModel?.step13?.subtitle,
            imgUrl = elbedexModel?.step13?.imgValue,
            defaultImgRes = elbedexModel?.step13?.layoutId
        )

    }
    fun setupStep14(){
        val current = elbedexModel?.step14?.current
        val maxStep = 14

        // Step 14 appears as "13B", an alternative to 13A, and leads to "STEP_SCAN_QR".
        bindStepView(
            current = current ?: 0,
            maxStep = maxStep,
            pIStepNumber = "13B",
            pINextlabel = "STEP_SCAN_QR",
            title = elbedexModel?.step14?.title,
            helpTitle = elbedexModel?.step14?.number1Label,
            variableHelpTitle = elbedexModel?.step14?.number2Label,
            imgUrl =  elbedexModel?.step14?.imgValue ,
            animUrl = elbedexModel?.step14?.imgAnim,
            defaultImgRes = elbedexModel?.step14?.layoutId,
            helpTitleDescription = elbedexModel?.step14?.number1LabelDescription,
            titleDescription = elbedexModel?.step14?.titleDescription
        )

    }

    fun setupStep2() {
        val maxStep = elbedexModel?.maxStep

        // Steps 2 and 3 use a fixed current position but take their maximum from the model.
        bindStepView(current = 2,
            maxStep = maxStep,
            pIStepNumber = "2",
            pINextlabel = "3",
            title = elbedexModel?.step2?.title,
            desc = elbedexModel?.step2?.subtitle,
            messageTitle = elbedexModel?.step2?.messageTitle,
            imgUrl =  elbedexModel?.step2?.imgValue ,
            isErrorStyle = elbedexModel?.step2?.isWarning,
            defaultImgRes = elbedexModel?.step2?.layoutId
        )

    }

    fun setupStep3() {
        val maxStep = elbedexModel?.maxStep

        bindStepView(current = 3,
            maxStep = maxStep,
            pIStepNumber = "3",
            pINextlabel = "4",
            title = elbedexModel?.step3?.title,
            desc = elbedexModel?.step3?.subtitle,
            messageTitle = elbedexModel?.step3?.messageTitle,
            imgUrl =  elbedexModel?.step3?.imgValue ,
            isErrorStyle = elbedexModel?.step3?.isWarning,
            defaultImgRes = elbedexModel?.step3?.layoutId
        )

    }

    fun setupStep4() {

        // Only the LB5 code selects the two-choice layout; every other code goes through
        // bindStepView.
        val isStep4B = elbedexCode.equals(ElbedexModelEnum.LB5.code)
        if (isStep4B) {
            // With no layoutId, the lookups below search the layout that is already in place.
            elbedexModel?.step4?.layoutId?.let { setContentView(it) }
            val nextButton = contentView.findViewById<View>(R.id.progress_indicator_layout_bt_next)
            val choiceTitle = contentView.findViewById<TextView>(R.id.fragment_zenlania_install_choice_step_title)
            val ob1RadioButtonListInverted1 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_rbli_1)
            val ob1RadioButtonListInverted2 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_rbli_2)
            val messageView = contentView.findViewById<Ob1MessageView>(R.id.fragment_zenlania_install_generic_choice_step_error)
            choiceTitle.text = elbedexModel?.step4?.title?.let { getString(it) }
            messageView.tvTitle.text = elbedexModel?.step4?.messageTitle?.let { getString(it) }
            messageView.contentDescription = elbedexModel?.step4?.messageTitleDescription?.let { getString(it) }
            ob1RadioButtonListInverted1.tvTitle?.text = elbedexModel?.step4?.oli1Title?.let { getString(it) }
            ob1RadioButtonListInverted2.tvTitle?.text = elbedexModel?.step4?.oli2Title?.let { getString(it) }
            // The description is shown only when a subtitle exists; otherwise its text is cleared
            // and its visibility is left unchanged.
            ob1RadioButtonListInverted2.tvDescription?.let { description ->
                description.text = elbedexModel?.step4?.oli2Subtitle?.let {
                    description.visibility = View.VISIBLE
                    getString(it)
                }
            }
            // Each radio's listener receives the other radio and the message view.
            ob1RadioButtonListInverted1.checkable?.setOnCheckedChangeListener(SingleRadioHideListener(ob1RadioButtonListInverted2, messageView))
            ob1RadioButtonListInverted2.checkable?.setOnCheckedChangeListener(SingleRadioHideListenerB(ob1RadioButtonListInverted1, messageView))
            // Unlike step 12, this uses requireContext, which throws if the fragment is detached.
            ImageLoader.loadImageWithProgress(requireContext(), contentView.findViewById<ImageView>(R.id.fragment_zenlania_install_generic_img),elbedexModel?.step4?.imgValue,null)
            // Step 4's position is fixed, and its maximum comes from the model.
            showProgressIndicator(4, elbedexModel?.maxStep, "4", "5", null,null)
            ClickBinder.bind(nextButton!!, TwoRadioClickListener(ob1RadioButtonListInverted1, this, ob1RadioButtonListInverted2, messageView))
        }
        else {
            val maxStep = elbedexModel?.maxStep

            bindStepView(
                current = 4,
                maxStep = maxStep,
                pIStepNumber = "4",
                pINextlabel = "5",
                title = elbedexModel?.step4?.title,
                desc = elbedexModel?.step4?.subtitle,
                defaultImgRes = elbedexModel?.step4?.layoutId,
                messageTitle = elbedexModel?.step4?.messageTitle,
                messageTitleDescription = elbedexModel?.step4?.messageTitleDescription,
                imgUrl = elbedexModel?.step4?.imgValue,
                helpTitle = elbedexModel?.step4?.number1Label,
                variableHelpTitle = elbedexModel?.step4?.number2Label
            )

        }
    }

}
