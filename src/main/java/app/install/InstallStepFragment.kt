/*
 * A multi-step installation guide whose screens are selected by string keys. buildModel picks one
 * step catalogue (an LBModel) from the code in the fragment arguments. goToStep maps a key to a
 * screen, and most screens go through bindStepView, which inflates the step's layout, shows only
 * the texts that are set and then calls showProgressIndicator. showProgressIndicator draws the
 * "Étape n/max" strip, appends the key to stepHistory and binds Previous and Next; several choice
 * screens then bind Next again with their own handler. stepHistory and a permission-request
 * counter are saved with the instance state, and onViewCreated replays the last key, while the
 * waiting, result and scanner screens lean on the shared InstallationViewModel and a camera source
 * that the lifecycle callbacks stop, restart and release.
 */
package app.install

import android.Manifest
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.equipment.model.GenericStep
import com.orange.care.equipment.model.InterventionType
import com.orange.care.equipment.model.LBModel
import com.orange.care.equipment.model.vm.InstallationViewModel
import com.orange.care.equipment.ui.mlkit.CameraSourcePreview
import com.orange.care.equipment.ui.mlkit.GraphicOverlay
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView
import app.util5.ClickBinder
import app.config4.UrlResolver
import app.wifi.model.CameraSource
import callbacks.ErrorRetryListener
import analytics4.AnalyticsTracker
import android.widget.RadioButton
import com.orange.care.equipment.model.ChoiceStep
import com.orange.ob1.ui.Ob1RadioButtonListInverted
import com.orange.ob1.utils.Ob1CoreUIUtils
import session.AppSession
import session.getContractsViewModel
import com.orange.care.equipment.model.FirstStep
import com.orange.care.equipment.model.ElbedexModelEnum
import util.StringUtils
import com.orange.ob1.ui.Ob1ListItem
import android.content.pm.PackageManager
import android.os.Bundle
import com.v3d.android.library.ticket.database.InstallationEventHandler
import java.io.Serializable
import app.recycler.OfferActionsFunction
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.Toast
import app.barcode.BarcodeScanProcessor
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.IOException



/**
 * Générique Fragment, chargé de l'affichage d'une étape d'installation de la Elbedex
 */
@Suppress("NestedBlockDepth", "TooManyFunctions")
class InstallStepFragment: IcsProgressFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it is created on first access and outlives
     * configuration changes with the fragment. The startup and config screens launch its timers
     * and observe progressCount, the connection-error, done, install-failure and PLP feedback
     * screens call clearState, and onViewCreated observes its installationStatus, configStatus and
     * installationInfos LiveData.
     */
    val viewModel: InstallationViewModel by viewModels()

    /**
     * Set only by showQrScanner. createCameraSource dereferences it with !! and startCameraSource
     * hands it to the preview, so the scanner layout must have been shown before a camera source
     * is built.
     */
    var graphicOverlay: GraphicOverlay? = null

    /**
     * Counts camera permission requests made by showQrScanner, not screens. showQrScanner asks
     * only while it is 0 or 1 and increments it before each request. The value is saved and
     * restored under PERMISSION_TRY, so the limit of two requests also holds across recreation.
     */
    var currentStep: Int = 0
    /**
     * Read from the "type" argument in onCreate, before buildModel runs. buildModel matches it
     * ignoring case. showIntroStep, setupStep4, showStep8, setupStep12 and showQrScanner compare
     * it exactly to choose tracking ids or the LB5 path, and I_3 and O_4 test it with contains.
     */
    var elbedexCode: String? = null
    /**
     * Parsed from the "interventionType" argument by InterventionType.fromString. Here only the
     * two PLP_AU_PM values make a difference, and all they change is which tracking call the
     * startup, config, power-on, optical-error, install-failure and O_1 screens make. Any other
     * value, or null, sends nothing from those spots.
     */
    var interventionType: InterventionType? = null
    /**
     * Assigned only by buildModel, and left null when elbedexCode matches none of its four codes.
     * Most readers go through safe calls, so a null model gives screens with null texts and a null
     * layout, which bindStepView skips entirely. showIntroStep, showFirstStep and setupStep12 use
     * !! and throw instead.
     */
    var elbedexModel: LBModel? = null

    /**
     * Created on demand by createCameraSource and reused on later scanner visits. It is set back
     * to null only when starting the preview throws an IOException. It is released in onDestroy
     * and by releaseCamera.
     */
    var cameraSource: CameraSource? = null
    /**
     * Looked up again each time showQrScanner inflates its layout. onPause stops the source
     * attached to it, and onResume restarts the camera only while this view is still attached to a
     * window.
     */
    var cameraPreview: CameraSourcePreview? = null

    /**
     * Trail of the step keys shown so far, oldest first, whose last entry is the current screen.
     * showProgressIndicator appends a key unless it equals the last entry, showIntroStep clears
     * the list, and a size of one or less hides Previous. It is saved as a Serializable under
     * STEP_TRAIN and replayed by onViewCreated. Null keys can be stored because sTag is nullable.
     */
    val stepHistory = ArrayList<String?>()

    /**
     * buildModel sets it to S, 7, 6 or 5. StringUtils.concat joins it to the tracking labels and
     * categories of the intro, I_3, O_4, final-choice and scanner screens. It stays empty when no
     * code matches, so those labels then carry only their fixed prefix.
     */
    var familyTag: String = ""


    /**
     * Waiting screen shown once the steps are done. sTag and lastStep are both STEP_STARTUP, so
     * showProgressIndicator takes its last-step branch and hides the bar and both navigation
     * buttons. Example for LB5 when the view model reports no fibre box: startupStep.current 13
     * and maxStep 15 give Étape 13/15. For a fibre box the text reads Étape 17/19.
     */
    fun showStartupStep() {
        // Det'ermine le step à afficher pas défaut en sonction du modèle de la Elbedex.
        val step = if (viewModel.isBoitierFibre()) 17 else elbedexModel?.startupStep?.current ?: 0
        val max =  if (viewModel.isBoitierFibre()) 19 else elbedexModel?.maxStep
        val imgUrl = elbedexModel?.startupStep?.imgValue
        val titleValue = elbedexModel?.startupStep?.title
        val subValue = elbedexModel?.startupStep?.subtitle
        val layoutValue = elbedexModel?.startupStep?.layoutId

        // bindStepView does nothing at all when layoutValue is null: no layout, no texts and no
        // strip. Of the buildModel branches only LB5 sets a startupStep, so for the others this
        // depends on LBModel's default. The lookups below then run against whatever layout was
        // already shown.
        bindStepView(f = this, step = step, maxStep = max, sTag = "STEP_STARTUP", lastStep = "STEP_STARTUP", title = titleValue,
                label = subValue,
                imgUrl = imgUrl,
                layoutId = layoutValue)

        // Both views are looked up in the layout that bindStepView has just set. They are handed,
        // together with this fragment, to the InstallProgressUpdater that observes progressCount.
        val progressBar = contentView.findViewById<ProgressBar>(R.id.fragment_zenlania_install_generic_progress)
        val progressText = contentView.findViewById<TextView>(R.id.fragment_zenlania_generic_label)

        // The timer starts before progressCount is observed. The observer is tied to
        // viewLifecycleOwner, so it is removed when the view is destroyed, and a new one is added
        // on every call of this method.
        viewModel.launchTimer()
        viewModel.progressCount.observe(viewLifecycleOwner, Observer(InstallProgressUpdater(this, progressText, progressBar)))

        // This is the second strip call, because bindStepView already made one with the same keys.
        // STEP_STARTUP already ends stepHistory, so no duplicate is appended, and Next is bound
        // again with null cfdsId and episodeName.
        showProgressIndicator(step, max, "STEP_STARTUP", "STEP_STARTUP", null, null)

        // Tracks only the two PLP_AU_PM intervention types. Each picks one of its two ids with the
        // UrlResolver theme flag. Every other value, null included, falls to the empty branch and
        // sends nothing.
        when(interventionType) {
            InterventionType.PLP_AU_PM_WITH_CUSTOMER_AT_HOME -> AnalyticsTracker.track(376, "formulaire", "demarrage_en_cours_plp_avec_presence", "installation_elbedex", null, null, if (UrlResolver.useSoshTheme) "PRgfzkNH" else "BsR9Mn7g", null)
            InterventionType.PLP_AU_PM_WITHOUT_CUSTOMER_AT_HOME -> AnalyticsTracker.track(376, "formulaire", "demarrage_en_cours_plp_sans_presence", "installation_elbedex", null, null, if (UrlResolver.useSoshTheme) "hlYXkhKL" else "ouax4Mer", null)
            else -> {}
        }
    }

    /**
     * Shown for a rejected QR code. The camera is stopped and released before the layout is
     * replaced. No strip is drawn and stepHistory is not touched, so its last key is still that of
     * the screen shown before. The retry button gets ErrorRetryListener with this fragment and 1.
     */
    fun showWrongQrError() {
        releaseCamera()
        setContentView(R.layout.fragment_generic_error)

        val errorView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        with(errorView) {
            setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
            tvTitle.setText(R.string.zenlania_install_wrong_qr_title)
            tvSimpleDescription.setText(R.string.zenlania_install_wrong_qr_label)
            btDefault.visibility = View.VISIBLE
            btDefault.setText(R.string.zenlania_install_wrong_qr_button)
            ClickBinder.bind(btDefault, ErrorRetryListener(this@InstallStepFragment, 1))
        }

        setActionBarState(true, true)
    }

    /**
     * Draws the bottom navigation strip of the current layout and records the step. step is the
     * shown position and maxStep the bar's maximum. sTag is this screen's key, and lastStep is the
     * key that callers set to the screen that follows. cfdsId and episodeName are only forwarded
     * to the Next handler. The strip views are looked up by id in the layout set just before, so
     * this call must follow setContentView.
     */
    fun showProgressIndicator(step: Int, maxStep: Int?, sTag: String?, lastStep: String?, cfdsId: String?, episodeName: String?) {
        val progressBar = contentView.findViewById<ProgressBar>(R.id.progress_indicator_layout_pb_value)
        val progressText: TextView? = contentView.findViewById(R.id.progress_indicator_layout_tv_step)
        val barSep: View? = contentView.findViewById(R.id.progress_indicator_layout_divider)
        val barPreviousButton: Button? = contentView.findViewById(R.id.progress_indicator_layout_bt_previous)
        val barNextButton: Button? = contentView.findViewById(R.id.progress_indicator_layout_bt_next)

        // Three cases, tried in order. Position 0 covers the no-scan, scanner and I_* screens and
        // any O_* step without a current. A key equal to lastStep covers the startup, config, done
        // and error screens. Everything else is a normal numbered screen. A position of 0 wins
        // even when sTag also equals lastStep.
        if (step == 0) {
            // Cas où l'on affiche l'étape de d'attente de démarrage, on demande juste à la personne d'attendre, pas besoin de request d'info
            // on supprime l'affichage du contoller de navigation
            barSep?.visibility = View.VISIBLE
            progressBar?.visibility = View.INVISIBLE
            progressText?.visibility = View.INVISIBLE
        } else if (sTag == lastStep) {
            // Ici on est dans le cas de la dernière étape
            barPreviousButton?.visibility = View.GONE
            // The step text and separator keep their layout visibility in this case, so a
            // last-step screen can still show its Étape text while the bar and both buttons are
            // removed.
            progressBar?.visibility = View.GONE
            barNextButton?.visibility = View.GONE
        } else {
            barSep?.visibility = View.INVISIBLE
            progressBar?.visibility = View.VISIBLE
            progressText?.visibility = View.VISIBLE

            // With a null maxStep the bar keeps its previous maximum and only its progress
            // changes. Example: step 4 with maxStep 15 fills four fifteenths of the bar.
            if (maxStep != null) {
                progressBar.max = maxStep
            }

            progressBar?.progress = step
        }

        // Set in all three cases, even when the text is hidden. Kotlin renders a null maxStep as
        // the word null, so step 3 with no maximum reads Étape 3/null.
        progressText?.text = "Étape $step/$maxStep"

        when {
            // Adds the key only when it differs from the last entry, so drawing the same screen
            // twice in a row, as showStartupStep and showConfigStep do, stores it once. Coming
            // back to an earlier key adds it again. Example: [1, 2] plus key 2 stays [1, 2], and
            // plus key 3 becomes [1, 2, 3].
            stepHistory.isEmpty() || stepHistory.last() != sTag -> stepHistory.add(sTag)
        }

        // With at most one entry there is no earlier screen, so Previous becomes INVISIBLE and
        // keeps its space. In the last-step case this also replaces the GONE set just above. With
        // two or more entries the button is bound but its visibility is not changed here.
        if (stepHistory.size <= 1) {
            /**
             * Cas où l'on se situe sur la première étape et que l'on ne doit pas afficher le bouton
             * de naviguation retour.
             */
            barPreviousButton?.visibility = View.INVISIBLE
        } else {
            /**
             * Cas ou la naviguation retrou doit être active
             */
            val previousButton: Button? = contentView.findViewById(R.id.progress_indicator_layout_bt_previous)
            // The button is looked up again instead of reusing barPreviousButton. Its handler
            // receives only this fragment.
            previousButton?.let { ClickBinder.bind(it, BackStepClickHandler(this)) }
        }

        /**Déclencher le signal de lecture de l'étape, qui donnera accès au bouton suivant pour la
         * navigation manuelles dans les étapes du contrôleur d'installation.
         */
        val nextButton: View? = contentView.findViewById(R.id.progress_indicator_layout_bt_next)
        // Bound on every call, even when the button is hidden. The LB5 step 4, step 9, O_2, step
        // 12, no-scan, step 11, 16_BF and I_3 screens bind Next again after this call, so their
        // own handler is the later binding on the button.
        nextButton?.let { ClickBinder.bind(it, TrackedRetryClickHandler(cfdsId, lastStep, this, episodeName)) }
    }




    /**
     * Builds a four-way choice screen by hand instead of going through bindStepView. Each row
     * shows an image, and each row's listener is given the other three rows and the error message.
     * isLb27 selects the fibre-box numbering, 9 of 19 leading to 10A_BF. Otherwise the model's
     * step9.current, defaulting to 9, is used out of maxStep, leading to 10A. isLB40 only renames
     * the key, to O_2 or O_2_BF, and is passed on to the Next handler.
     */
    fun bindStep9(isLB40: Boolean, isLb27: Boolean) {
        // Without a layout id the current layout stays in place, and all the lookups below run
        // against it.
        elbedexModel?.step9?.layoutId?.let {
            setContentView(it)
        }

        val btNext = contentView.findViewById<View>(R.id.progress_indicator_layout_bt_next)

        val eqt1 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step11_eqt1)
        val eqt2 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step11_eqt2)
        val eqt3 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step11_eqt3)
        val eqt4 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step11_eqt4)
        val error = contentView.findViewById<Ob1MessageView>(R.id.fragment_zenlania_install_step11_error)

        // checkable is cast to RadioButton?. A null checkable gives null and no listener is set,
        // while a checkable of another view type makes the cast throw.
        val rb1: RadioButton? = eqt1.checkable as RadioButton?
        rb1?.setOnCheckedChangeListener(ThreeWayRadioHideListener(eqt2, eqt3, eqt4, error))

        // The first three images come from step9.img1 to img3. Of the buildModel branches only LB5
        // sets a step9, so for the others these names come from LBModel's default.
        ImageLoader.displayImage(requireContext(), eqt1.ivDrawableRight,
            elbedexModel?.step9?.img1, null)

        val rb2: RadioButton? = eqt2.checkable as RadioButton?
        rb2?.setOnCheckedChangeListener(ThreeWayRadioHideListenerB(eqt1, eqt3, eqt4, error))

        ImageLoader.displayImage(requireContext(), eqt2.ivDrawableRight,
            elbedexModel?.step9?.img2, null)

        val rb3: RadioButton? = eqt3.checkable as RadioButton?
        rb3?.setOnCheckedChangeListener(ThreeWayRadioHideListenerC(eqt1, eqt2, eqt4, error))

        ImageLoader.displayImage(requireContext(), eqt3.ivDrawableRight,
            elbedexModel?.step9?.img3, null)

        val rb4: RadioButton? = eqt4.checkable as RadioButton?
        rb4?.setOnCheckedChangeListener(ThreeWayRadioHideListenerD(eqt1, eqt2, eqt3, error))

        // The fourth row ignores the model and takes one of two fixed image names, chosen by the
        // theme in effect when the screen is built.
        ImageLoader.displayImage(requireContext(), eqt4.ivDrawableRight,
            if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_bo_unknown_darkmode" else "lbn_fiber_optic_box_unknown", null)

        // Both branches draw the strip first and bind Next afterwards, so the choice listener
        // replaces the generic binding that showProgressIndicator has just made.
        if (isLb27){
            // Example: key 9_BF calls bindStep9(false, true) and gives Étape 9/19 with key 9_BF.
            // With isLB40 true the same numbers are shown under key O_2_BF.
            showProgressIndicator(9, 19, if (isLB40) "O_2_BF" else "9_BF", "10A_BF", null, null)

            ClickBinder.bind(btNext, NextStepClickListener(eqt1, isLB40, this, eqt2, eqt3, eqt4, error))
        } else {
            // Example for LB5 reached through key 9: step9.current 10 and maxStep 15 give Étape
            // 10/15 under key 9. Through O_2 the numbers are the same and the key is O_2.
            showProgressIndicator(elbedexModel?.step9?.current ?: 9, elbedexModel?.maxStep, if (isLB40) "O_2" else "9", "10A", null, null)

            ClickBinder.bind(btNext, NextStepClickListenerB(eqt1, isLB40, this, eqt2, eqt3, eqt4, error))
        }
    }

    /**
     * Binds Next to FibreBoxSelectionListener, which receives this fragment and isLB40. Every
     * caller runs it right after bindStepView, whose strip call has just bound the same button. A
     * layout without the button is skipped.
     */
    fun bindNextButton(isLB40: Boolean) {
        val nextButton: Button? = contentView.findViewById(R.id.progress_indicator_layout_bt_next)
        if (nextButton != null ) {
            ClickBinder.bind(nextButton, FibreBoxSelectionListener(this, isLB40))
        }
    }

    /** Requests the installation infos of the selected contract (the cid the mlbInstallation call takes). */
    fun loadInstallationInfos() {
        // A missing contract id is sent as an empty string, so the request is still made.
        viewModel.getElbedexInstallationInfos(AppSession.getContractsViewModel().selectedCid ?: "")
    }

    /**
     * The source attached to the preview is stopped, then the fragment's own source is released.
     * Each call is skipped when its target is null.
     */
    fun releaseCamera(){
        cameraPreview?.cameraSource?.stop()
        cameraSource?.release()
    }


  // Builds the installation steps for the Elbedex whose code is held in elbedexCode.
  fun buildModel() {
    // Kotlin's String?.equals(other, ignoreCase) is null-safe. With a null elbedexCode, a branch
    // matches only if that enum code is also null. The branches are tried in order and the first
    // match wins. If none matches, nothing here is assigned, so elbedexModel and familyTag keep
    // their earlier values.
    if (elbedexCode.equals(ElbedexModelEnum.NAUTILUS.code, ignoreCase = true)) {
      familyTag = "S"
      // NAUTILUS catalogue. It sets no maxStep, step9, startupStep or configStep, so screens that
      // read those get LBModel's defaults. Its no-scan step names three item titles, where
      // REGLISSE and LB6 give a single title. Every image with a dark variant is chosen once here,
      // from the theme at build time, and stays so until buildModel runs again.
      elbedexModel = LBModel(
        name = getString(R.string.zenlania_0_lb_nautilus_page_title),
        image = "thumb_lb_nautilus",
        step1 = FirstStep(
          item1 = R.string.zenlania_1_eqt_1,
          item1Description = R.string.zenlania_1_eqt_1_description,
          item2 = R.string.zenlania_1_eqt_5,
          item2Description = R.string.zenlania_1_eqt_2_description,
          item3 = R.string.zenlania_1_eqt_3,
          item3Description = R.string.zenlania_1_eqt_3_description,
          item4 = R.string.zenlania_1_eqt_4,
          item4Description = R.string.zenlania_1_eqt_4_description,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_pack_darkmode" else "lbn_pack",
          layoutId = R.layout.fragment_zenlania_install_step1
        ),
        step3 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_3_label_2,
          subtitle = R.string.zenlania_3_label_3,
          messageTitle = R.string.zenlania_3_label_4,
          isWarning = false,
          imgValue = "lbn_sortie_usine"
        ),
        step4 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_plat_nautilus,
          imgValue = "lbn_alimentation",
          title = R.string.zenlania_6_label_1_lbn,
          number1Label = R.string.zenlania_4_number_1,
          number2Label = R.string.zenlania_4_number_2,
          messageTitle = R.string.zenlania_4_label_3,
          messageTitleDescription = R.string.zenlania_4_label_3_description
        ),
        step5 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_right_nautilus,
          imgValue = "lbn_phone_connection",
          title = R.string.zenlania_7_label_4,
          subtitle = R.string.zenlania_7_label_5,
          messageTitle = R.string.zenlania_7_msg_lbn,
          messageTitleDescription = R.string.zenlania_7_msg_lbn_description
        ),
        step6 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lbn_optique_part1",
          title = R.string.zenlania_8_label_1,
          subtitle = R.string.zenlania_6_label_3,
          subtitleDescription = R.string.zenlania_6_label_3_description,
          messageTitle = R.string.zenlania_6_label_4,
          messageTitleDescription = R.string.zenlania_6_label_4_description,
          bpLabel1 = R.string.zenlania_6_bp_1,
          bpLabel2 = R.string.zenlania_6_bp_2
        ),
        step7 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_optical_cable_cap_remove_darkmode" else "lbn_optical_cable_cap_remove",
          title = R.string.zenlania_9_label_4,
          messageTitle = R.string.zenlania_9_label_2,
          number1Label = R.string.zenlania_9_label_3,
          number1LabelDescription = R.string.zenlania_9_label_3_description,
          number2Label = R.string.zenlania_9_label_5
        ),
        step8 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lbn_optique_part2",
          messageTitle = R.string.zenlania_8_label_2,
          messageTitleDescription = R.string.zenlania_8_label_2_description,
          title = R.string.zenlania_10_label_1,
          titleDescription = R.string.zenlania_10_label_1_description,
        ),
        opticalPbStep3c = GenericStep(
          current = 10,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_optic_pb_3c_title_lbn,
        ),
        step103 = GenericStep(
          current = 10,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_12c_label_lbn,
          titleDescription = R.string.zenlania_12c_label_lbn_description
        ),
        step11 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lbn_allumage",
          title = R.string.zenlania_13_label_1,
          titleDescription = R.string.zenlania_13_label_1_description,
          subtitle = R.string.zenlania_13_label_2
        ),
        opticalPbStep1 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lbn_optical_erreur",
          title = R.string.zenlania_optic_pb_1_label,
          messageTitle = R.string.zenlania_optic_pb_1_msg_lbn,
          messageTitleDescription = R.string.zenlania_optic_pb_1_msg_lbn_description
        ),
        identPbStep2 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lbn_computer_ethernet_connection",
          title = R.string.zenlania_ident_pb_2_title,
          titleDescription = R.string.zenlania_ident_pb_2_title_description,
          messageTitle = R.string.zenlania_ident_pb_2_msg,
          messageTitleDescription = R.string.zenlania_ident_pb_2_msg_description,
          number1Label = R.string.zenlania_ident_pb_2_bp_1,
          number1LabelDescription = R.string.zenlania_ident_pb_2_bp_1_description,
          number2Label = R.string.zenlania_ident_pb_2_bp_2
        ),
        step12 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_step14,
          current = 12,
          title = R.string.zenlania_14_title_1,
          subtitle = R.string.zenlania_14_label_lbn,
          extraLabel = R.string.zenlania_14_title_2_lbn,
          oliImg1 = "lbn_voyant_orange",
          oliImg2 = "lbn_voyant_blanc_a",
          oliImg2Anim = "lbn_voyant_blanc_b",
          oli1Title = R.string.zenlania_14_txt_1_lbn,
          oli2Title = R.string.zenlania_14_txt_2_lbn
        ),
        step13 = GenericStep(
          current = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_13_label_3,
          subtitle = R.string.zenlania_13_label_4,
          imgValue = "lbn_ecran_install_reussie",
        ),
        step14 = GenericStep(
          current = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_13_label_5,
          titleDescription = R.string.zenlania_13_label_5_description,
          imgValue = "lbn_ecran_ko_a",
          imgAnim = "lbn_ecran_ko_b",
          number1Label = R.string.zenlania_13_bp_label_6,
          number2Label = R.string.zenlania_13_bp_label_7
        ),
        stepNoScan = ChoiceStep(
          img1 = "lbn_E_erreur_branchement_a",
          img1Anim = "lbn_E_erreur_branchement_b",
          img2 = "lbn_E_erreur_identification_a",
          img2Anim = "lbn_E_erreur_identification_b",
          img3 = "lbn_E_fin_install_restore",
          layoutId = R.layout.fragment_zenlania_install_step_noscan,
          titleItem1 = R.string.zenlania_noscan_case1_lbn,
          titleItem2 = R.string.zenlania_noscan_case2_lbn,
          titleItem3 = R.string.zenlania_noscan_case3_lbn
        )
      )
    } else if (elbedexCode.equals(ElbedexModelEnum.REGLISSE.code, ignoreCase = true)) {
      familyTag = "7"
      // REGLISSE catalogue. It has the same set of steps as NAUTILUS, with its own image names and
      // a literal model name instead of a string resource. Its step11 adds an animation, which
      // configureStep11 passes as imgGifUrl. In its step6 and step8 the message description reuses
      // the message title resource.
      elbedexModel = LBModel(
        name = "Elbedex 7",
        image = "lbw7_front_accueil",
        step1 = FirstStep(
          item1 = R.string.zenlania_1_eqt_1,
          item1Description = R.string.zenlania_1_eqt_1_description,
          item2 = R.string.zenlania_1_eqt_5,
          item2Description = R.string.zenlania_1_eqt_5_description,
          item3 = R.string.zenlania_1_eqt_3,
          item3Description = R.string.zenlania_1_eqt_3_description,
          item4 = R.string.zenlania_1_eqt_4,
          item4Description = R.string.zenlania_1_eqt_4_description,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbw7_pack_darkmode" else "lbw7_pack"
        ),
        step3 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_3_label_2,
          subtitle = R.string.zenlania_3_label_3,
          messageTitle = R.string.zenlania_3_label_4,
          isWarning = false,
          imgValue = "lbw7_front_vertical"
        ),
        step4 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lbw7_electrical_connection",
          title = R.string.zenlania_6_label_1_lbn,
          number1Label = R.string.zenlania_4_number_1,
          number2Label = R.string.zenlania_4_number_2,
          messageTitle = R.string.zenlania_4_label_3,
          messageTitleDescription = R.string.zenlania_4_label_3_description
        ),
        step5 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lbw7_phone_connection",
          title = R.string.zenlania_7_label_4,
          subtitle = R.string.zenlania_7_label_5,
          messageTitle = R.string.zenlania_7_msg_lbn,
          messageTitleDescription = R.string.zenlania_7_msg_lbn_description
        ),
        step6 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lbw7_fiber_stopper_step3",
          title = R.string.zenlania_8_label_1,
          subtitle = R.string.zenlania_6_label_3,
          subtitleDescription = R.string.zenlania_6_label_3_description,
          messageTitle = R.string.zenlania_6_label_4,
          messageTitleDescription = R.string.zenlania_6_label_4,
          bpLabel1 = R.string.zenlania_6_bp_1,
          bpLabel2 = R.string.zenlania_6_bp_2
        ),
        step7 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_optical_cable_cap_remove_darkmode" else "lbn_optical_cable_cap_remove",
          title = R.string.zenlania_9_label_4,
          messageTitle = R.string.zenlania_9_label_2,
          number1Label = R.string.zenlania_9_label_3,
          number1LabelDescription = R.string.zenlania_9_label_3_description,
          number2Label = R.string.zenlania_9_label_5
        ),
        step8 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_plat_nautilus,
          imgValue = "lbw7_optique_part2",
          messageTitle = R.string.zenlania_8_label_2,
          title = R.string.zenlania_10_label_1,
          titleDescription = R.string.zenlania_10_label_1_description,
          messageTitleDescription = R.string.zenlania_8_label_2
        ),
        opticalPbStep3c = GenericStep(
          current = 10,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_optic_pb_3c_title_lbn,
        ),
        step103 = GenericStep(
          current = 10,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_12c_label_lbn,
          titleDescription = R.string.zenlania_12c_label_lbn_description
        ),
        step11 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imgValue = "lbw7_power_on",
          imgAnim = "lbw7_power_on_anim",
          title = R.string.zenlania_13_label_1,
          titleDescription = R.string.zenlania_13_label_1_description_lb6,
          subtitle = R.string.zenlania_13_label_2
        ),
        opticalPbStep1 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lbw7_optical_cable_check",
          title = R.string.zenlania_optic_pb_1_label,
          messageTitle = R.string.zenlania_optic_pb_1_msg_lbn,
          messageTitleDescription = R.string.zenlania_optic_pb_1_msg_lbn_description_lb7
        ),
        identPbStep2 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lbw7_computer_ethernet_connection",
          title = R.string.zenlania_ident_pb_2_title,
          titleDescription = R.string.zenlania_ident_pb_2_title_description,
          messageTitle = R.string.zenlania_ident_pb_2_msg,
          messageTitleDescription = R.string.zenlania_ident_pb_2_msg_description_lb6,
          number1Label = R.string.zenlania_ident_pb_2_bp_1,
          number1LabelDescription = R.string.zenlania_ident_pb_2_bp_1_description,
          number2Label = R.string.zenlania_ident_pb_2_bp_2
        ),
        step12 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_step14,
          current = 12,
          title = R.string.zenlania_14_title_1,
          subtitle = R.string.zenlania_14_label_lbn,
          extraLabel = R.string.zenlania_14_title_2_lbn,
          oliImg1 = "lbw7_front_installation_complete",
          oliImg2 = "lbw7_front_installation_o_error",
          oliImg2Anim = "lbw7_front_installation_o_error_anim",
          oli1Title = R.string.zenlania_14_txt_1_lbn,
          oli2Title = R.string.zenlania_14_txt_2_lbn
        ),
        step13 = GenericStep(
          current = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_13_label_3,
          subtitle = R.string.zenlania_13_label_4,
          imgValue = "lbw7_ecran_install_reussie",
        ),
        step14 = GenericStep(
          current = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_13_label_5,
          titleDescription = R.string.zenlania_13_label_5_description,
          imgValue = "lbw7_ecran_install_ko",
          number1Label = R.string.zenlania_14_bp_label_6_1,
          number2Label = R.string.zenlania_13_bp_label_7
        ),
        stepNoScan = ChoiceStep(
          img1 = "lbw7_front_installation_o_error",
          img1Anim = "lbw7_front_installation_o_error_anim",
          img2 = "lbw7_front_installation_ident_error",
          img2Anim = "lbw7_front_installation_o_error_anim",
          img3 = "lbw7_front_installation_complete_oem",
          layoutId = R.layout.fragment_zenlania_install_step_noscan,
          title = R.string.zenlania_noscan_label
        )
      )
    } else if (elbedexCode.equals(ElbedexModelEnum.LB6.code, ignoreCase = true)) {
      familyTag = "6"
      // LB6 catalogue. Its steps match the REGLISSE set and share most texts. step13 uses an
      // LB6-specific subtitle, and step3 leaves isWarning at the model default, which bindStepView
      // checks against true to choose the WARNING status.
      elbedexModel = LBModel(
        name = getString(R.string.zenlania_0_page_title),
        image = "lb6_front_accueil",
        step1 = FirstStep(
          item1 = R.string.zenlania_1_eqt_1,
          item1Description = R.string.zenlania_1_eqt_1_description,
          item2 = R.string.zenlania_1_eqt_5,
          item2Description = R.string.zenlania_1_eqt_5_description,
          item3 = R.string.zenlania_1_eqt_3,
          item3Description = R.string.zenlania_1_eqt_3_description,
          item4 = R.string.zenlania_1_eqt_4,
          item4Description = R.string.zenlania_1_eqt_4_description,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lb6_pack_darkmode" else "lb6_pack"
        ),
        step3 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_3_label_2,
          subtitle = R.string.zenlania_3_label_3,
          messageTitle = R.string.zenlania_3_label_4,
          imgValue = "lb6_front_welcome"
        ),
        step4 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lb6_electrical_connection",
          title = R.string.zenlania_6_label_1_lbn,
          number1Label = R.string.zenlania_4_number_1,
          number2Label = R.string.zenlania_4_number_2,
          messageTitle = R.string.zenlania_4_label_3,
          messageTitleDescription = R.string.zenlania_4_label_3_description
        ),
        step5 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lb6_phone_connection",
          title = R.string.zenlania_7_label_4,
          subtitle = R.string.zenlania_7_label_5,
          messageTitle = R.string.zenlania_7_msg_lbn,
          messageTitleDescription = R.string.zenlania_7_msg_lbn
        ),
        step6 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lb6_fiber_phone_stopper_unplug",
          title = R.string.zenlania_8_label_1,
          subtitle = R.string.zenlania_6_label_3,
          subtitleDescription = R.string.zenlania_6_label_3_description,
          messageTitle = R.string.zenlania_6_label_4,
          messageTitleDescription = R.string.zenlania_6_label_4_description,
          bpLabel1 = R.string.zenlania_6_bp_1,
          bpLabel2 = R.string.zenlania_6_bp_2
        ),
        step7 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_optical_cable_cap_remove_darkmode" else "lbn_optical_cable_cap_remove",
          title = R.string.zenlania_9_label_4,
          messageTitle = R.string.zenlania_9_label_2,
          number1Label = R.string.zenlania_9_label_3,
          number1LabelDescription = R.string.zenlania_9_label_3_description,
          number2Label = R.string.zenlania_9_label_5
        ),
        step8 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lb6_optical_cable_plug",
          messageTitle = R.string.zenlania_8_label_2,
          title = R.string.zenlania_10_label_1,
          titleDescription = R.string.zenlania_10_label_1_description,
          messageTitleDescription = R.string.zenlania_8_label_2
        ),
        opticalPbStep3c = GenericStep(
          current = 10,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_optic_pb_3c_title_lbn,
        ),
        step103 = GenericStep(
          current = 10,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_12c_label_lbn,
          titleDescription = R.string.zenlania_12c_label_lbn_description
        ),
        step11 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imgValue = "lb6_power_on",
          imgAnim = "lb6_power_on_anim",
          title = R.string.zenlania_13_label_1,
          titleDescription = R.string.zenlania_13_label_1_description_lb6,
          subtitle = R.string.zenlania_13_label_2
        ),
        opticalPbStep1 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lb6_optical_cable_check",
          title = R.string.zenlania_optic_pb_1_label,
          messageTitle = R.string.zenlania_optic_pb_1_msg_lbn,
          messageTitleDescription = R.string.zenlania_optic_pb_1_msg_description
        ),
        identPbStep2 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lb6_computer_ethernet_connection",
          title = R.string.zenlania_ident_pb_2_title,
          titleDescription = R.string.zenlania_ident_pb_2_title_description,
          messageTitle = R.string.zenlania_ident_pb_2_msg,
          messageTitleDescription = R.string.zenlania_ident_pb_2_msg_description_lb6,
          number1Label = R.string.zenlania_ident_pb_2_bp_1,
          number1LabelDescription = R.string.zenlania_ident_pb_2_bp_1_description,
          number2Label = R.string.zenlania_ident_pb_2_bp_2
        ),
        step12 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_step14,
          current = 12,
          title = R.string.zenlania_14_title_1,
          subtitle = R.string.zenlania_14_label_lbn,
          extraLabel = R.string.zenlania_14_title_2_lbn,
          oliImg1 = "lb6_front_installation_complete",
          oliImg2 = "lb6_front_installation_o_error",
          oliImg2Anim = "lb6_front_installation_o_error_anim",
          oli1Title = R.string.zenlania_14_txt_1_lbn,
          oli2Title = R.string.zenlania_14_txt_2_lbn
        ),
        step13 = GenericStep(
          current = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_13_label_3,
          subtitle = R.string.zenlania_13_label_4_lb6,
          imgValue = "lb6_ecran_install_reussie",
        ),
        step14 = GenericStep(
          current = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          title = R.string.zenlania_13_label_5,
          titleDescription = R.string.zenlania_13_label_5_description,
          imgValue = "lb6_ecran_install_ko",
          number1Label = R.string.zenlania_14_bp_label_6,
          number2Label = R.string.zenlania_13_bp_label_7
        ),
        stepNoScan = ChoiceStep(
          img1 = "lb6_front_installation_o_error",
          img1Anim = "lb6_front_installation_o_error_anim",
          img2 = "lb6_front_installation_i_error",
          img2Anim = "lb6_front_installation_o_error_anim",
          img3 = "lb6_front_installation_complete",
          layoutId = R.layout.fragment_zenlania_install_step_noscan,
          title = R.string.zenlania_noscan_label
        )
      )
    } else if (elbedexCode.equals(ElbedexModelEnum.LB5.code, ignoreCase = true)) {
      // This is the last branch. A code matching none of the four leaves elbedexModel untouched,
      // so callers can see null on a fresh instance.
      familyTag = "5"
      // The only catalogue with a maxStep (15), a product class, the fibre-box steps (the *bf
      // fields), the four-way step9, step10 to step104, and the startup and config screens. It
      // nulls opticalPbStep3c, identPbStep2, stepQRScan and stepNoScan, so O_3C, I_2, the scanner
      // texts and the no-scan screen get no model data. Its step1 carries a fifth item, which
      // showFirstStep shows only in this case.
      elbedexModel = LBModel(
        name = getString(R.string.zenlania_0_lb_5_title),
        productClass = "Elbedex Fibre",
        image = "lb5_front_accueil",
        maxStep = 15,
        step1 = FirstStep(
          item1 = R.string.zenlania_1_eqt_1,
          item1Description = R.string.zenlania_1_eqt_1_description,
          item2 = R.string.zenlania_1_eqt_5,
          item2Description = R.string.zenlania_1_eqt_5_description,
          item3 = R.string.zenlania_1_eqt_6,
          item3Description = R.string.zenlania_1_eqt_6_description,
          item4 = R.string.zenlania_1_eqt_3,
          item4Description = R.string.zenlania_1_eqt_3_description,
          item5 = R.string.zenlania_1_eqt_4,
          item5Description = R.string.zenlania_1_eqt_4_description,
          titleDescription = R.string.safran_1_label0_2_description,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lb5_pack_darkmode" else "lb5_pack"
        ),
        step3 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imgValue = "lb5_e3_positionnement",
          title = R.string.zenlania_3_label_2_1,
          subtitle = R.string.zenlania_3_label_3_1
        ),
        step4 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_choice_step,
          imgValue = "lb5_e4_type-installation",
          title = R.string.zenlania_4_lb5_title,
          messageTitle = R.string.zenlania_4_lb5_error_message_title,
          messageTitleDescription = R.string.zenlania_4_lb5_error_message_title_description,
          oli1Title = R.string.zenlania_4_lb5_choice_1,
          oli2Title = R.string.zenlania_4_lb5_choice_2,
          oli2Subtitle = R.string.safran_4_lb5_choice_2_subtitle
        ),
        step5 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_right_lb5,
          imgValue = "lb5_e5_branchement",
          title = R.string.zenlania_6_label_1_lbn,
          messageTitle = R.string.zenlania_5_message_title,
          messageTitleDescription = R.string.zenlania_5_message_title,
          number1Label = R.string.zenlania_5_label_1_lb5,
          number2Label = R.string.zenlania_4_number_2
        ),
        step5bf = GenericStep(
          current = 5,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imgValue = "lb5_boitier_e5",
          title = R.string.zenlania_install_lb5_step5a_title,
          subtitle = R.string.zenlania_install_lb5_step5a_subtitle,
          messageTitle = R.string.zenlania_install_lb5_step5a_message_title
        ),
        step6 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left_decale,
          imgValue = "lb5_e6_tel",
          title = R.string.safan_6_lb5_title,
          subtitle = R.string.zenlania_6_lb5_subtitle,
          messageTitle = R.string.zenlania_6_lb5_message_title
        ),
        step6bf = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          current = 6,
          imgValue = "lb5_boitier_e6",
          title = R.string.zenlania_7_lb5_title,
          subtitle = R.string.zenlania_7_lb5_subtitle,
          subtitleDescription = R.string.zenlania_7_lb5_subtitle_description,
          messageTitle = R.string.zenlania_7_lb5_message_title,
          bpLabel1 = R.string.zenlania_7_lb5_bp_1,
          bpLabel2 = R.string.zenlania_7_lb5_bp_2
        ),
        step7 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_right_nautilus,
          imgValue = "lb5_e7_bouchon",
          title = R.string.zenlania_7_lb5_title,
          subtitle = R.string.zenlania_7_lb5_subtitle,
          subtitleDescription = R.string.zenlania_7_lb5_subtitle_description,
          messageTitle = R.string.zenlania_7_lb5_message_title,
          bpLabel1 = R.string.zenlania_7_lb5_bp_1,
          bpLabel2 = R.string.zenlania_7_lb5_bp_2
        ),
        step8 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_optical_cable_cap_remove_darkmode" else "lbn_optical_cable_cap_remove",
          title = R.string.zenlania_9_label_4,
          messageTitle = R.string.zenlania_9_label_2,
          number1Label = R.string.zenlania_9_label_3,
          number1LabelDescription = R.string.zenlania_9_label_3_description,
          number2Label = R.string.zenlania_9_label_5,
          number2LabelDescription = R.string.zenlania_9_label_5_description
        ),
        step8a = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_plat_nautilus,
          imgValue = "lb5_e9_optical_cable_plug",
          current = 9,
          title = R.string.zenlania_10_label_1,
          titleDescription = R.string.zenlania_10_label_1_description,
          messageTitle = R.string.zenlania_8_label_2,
          messageTitleDescription = R.string.zenlania_8_label_2
        ),
        step8bf = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          current = 8,
          imgValue = "lb5_boitier_e8",
          title = R.string.zenlania_8_lb5_title,
          messageTitle = R.string.zenlania_8_lb5_message_title
        ),
        step9 = ChoiceStep(
          current = 10,
          img1 = "lbn_fiber_optic_box_4_sockets",
          img2 = "lbn_fiber_optic_box_2_sockets",
          img3 = "lbn_fiber_optic_box_1_socket",
          layoutId = R.layout.fragment_zenlania_install_step11_nautilus
        ),
        opticalPbStep3c = null,
        step10 = GenericStep(
          current = 11,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lbn_fiber_optic_terminal_box_4_sockets_plug",
          title = R.string.zenlania_optic_pb_3a_title_1,
          titleDescription = R.string.zenlania_optic_pb_3a_title_1_description,
          subtitle = R.string.zenlania_optic_pb_3a_label_lbn,
          subtitleDescription = R.string.zenlania_optic_pb_3a_label_lbn_description
        ),
        step102 = GenericStep(
          current = 11,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lbn_fiber_optic_terminal_box_2_sockets_plug",
          title = R.string.zenlania_optic_pb_3a_title_1,
          titleDescription = R.string.zenlania_optic_pb_3a_title_1_description,
          subtitle = R.string.zenlania_12b_bpLabel_lbn,
          subtitleDescription = R.string.zenlania_12b_bpLabel_lbn_description
        ),
        step103 = GenericStep(
          current = 11,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = if (Ob1CoreUIUtils.isThemeDark(requireContext())) "lbn_fiber_optic_terminal_box_1_socket_plug_dm" else "lbn_fiber_optic_terminal_box_1_socket_plug",
          title = R.string.zenlania_12c_label_lbn,
          titleDescription = R.string.zenlania_12c_label_lbn_description
        ),
        step104 = GenericStep(
          current = 11,
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center,
          imgValue = "lbn_fiber_optical",
          title = R.string.zenlania_12d_label
        ),
        step11 = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_plat_nautilus,
          imgValue = "lb5_e12_allumage",
          current = 12,
          title = R.string.zenlania_13_label_1,
          titleDescription = R.string.zenlania_13_label_2_description,
          subtitle = R.string.zenlania_12_label_1
        ),
        step11bf = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_align_left,
          imgValue = "lb5_boitier_e11",
          current = 11,
          title = R.string.zenlania_11_bf_title,
          messageTitle = R.string.zenlania_11_bf_message_title,
          number1Label = R.string.zenlania_11_bf_number_1,
          number2Label = R.string.zenlania_11_bf_number_2
        ),
        identPbStep2 = null,
        step12bf = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center_fit_xy,
          imgValue = "lb5_boitier_e12",
          current = 12,
          title = R.string.zenlania_12_bf_title,
          messageTitle = R.string.zenlania_12_bf_message_title,
          number1Label = R.string.zenlania_12_bf_subtitle,
          number2Label = R.string.zenlania_12_bf_number_2
        ),
        step13bf = GenericStep(
          layoutId = R.layout.fragment_zenlania_install_generic_step_img_center_fit_xy,
          imgValue = "lb5_boitier_e13",
          title = R.string.zenlania_13_bf_title,
          messageTitle = R.string.zenlania_13_bf_message_title,
          number1Label = R.string.zenlania_13_bf_number_1,
          number2Label = R.string.zenlania_13_bf_number_2
        ),
        stepQRScan = null,
        stepNoScan = null,
        startupStep = GenericStep(
          current = 13,
          layoutId = R.layout.fragment_zenlania_install_generic_step_box_startup,
          imgValue = "lb5_front_accueil",
          title = R.string.zenlania_install_generic_startup_title,
          subtitle = R.string.zenlania_install_generic_startup_subtitle_lb5
        ),
        configStep = GenericStep(
          current = 14,
          layoutId = R.layout.fragment_zenlania_install_generic_step_box_startup,
          imgValue = "lb5_front_accueil",
          title = R.string.zenlania_install_generic_config_title,
          subtitle = R.string.zenlania_install_generic_config_subtitle
        )
      )
    }
  }

  // Shows the identification problem step of the current Elbedex model.
  fun showIdentPbStep() {
    // Every field is read through safe calls. If buildModel has not run, or no code matched,
    // elbedexModel is null and every model-derived argument is null. The same holds for a model
    // from the LB5 branch, where identPbStep1 is explicitly null. Call buildModel first to get
    // real ids. maxStep 14, step 0 and the labels "I_1" and "I_2" are fixed here
    // whatever the model. titleDesc and labelDesc are always
    // passed as null, even when identPbStep1 carries a titleDescription.
    bindStepView(this,
      step = 0,
      maxStep = 14,
      sTag = "I_1",
      lastStep = "I_2",
      title = elbedexModel?.identPbStep1?.title,
      label = elbedexModel?.identPbStep1?.subtitle,
      titleDesc = null,
      labelDesc = null,
      msg = elbedexModel?.identPbStep1?.messageTitle,
      layoutId = elbedexModel?.identPbStep1?.layoutId
    )
  }



    // Maps a step key to the screen that shows that step and fills in its labels, tracking and layout.
    // Unknown keys fall back to the intro step.
    fun goToStep(step: String?) {
        // Keys match exactly and case-sensitively. Every lastStep value below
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
                // Key 6 is the only numbered main-flow step built inline. It passes the bullet
                // labels along with the subtitle and message descriptions, and leads to 7.
                bindStepView(this,
                    step = 6,
                    maxStep = elbedexModel?.maxStep,
                    sTag = "6",
                    lastStep = "7",
                    title = elbedexModel?.step6?.title,
                    label = elbedexModel?.step6?.subtitle,
                    bpLabel1 = elbedexModel?.step6?.bpLabel1,
                    bpLabel2 = elbedexModel?.step6?.bpLabel2,
                    msg = elbedexModel?.step6?.messageTitle,
                    imgUrl = elbedexModel?.step6?.imgValue,
                    layoutId = elbedexModel?.step6?.layoutId,
                    msgDesc = elbedexModel?.step6?.messageTitleDescription,
                    labelDesc = elbedexModel?.step6?.subtitleDescription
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
                // maxStep is. step gives the position within that count.
                bindStepView(this,
                    step = 6,
                    maxStep = 19,
                    sTag = "6_BF",
                    lastStep = "7_BF",
                    title = elbedexModel?.step6bf?.title,
                    label = elbedexModel?.step6bf?.subtitle,
                    bpLabel1 = elbedexModel?.step6bf?.bpLabel1,
                    bpLabel2 = elbedexModel?.step6bf?.bpLabel2,
                    msg = elbedexModel?.step6bf?.messageTitle,
                    imgUrl =  elbedexModel?.step6bf?.imgValue,
                    layoutId = elbedexModel?.step6bf?.layoutId,
                    labelDesc = elbedexModel?.step6bf?.subtitleDescription
                )
            }
            "7_BF" -> {
                // 7_BF reuses step8's texts, numbered labels, image and layout under the fibre-box
                // numbering, so for LB5 it reads Étape 7/19 and leads to 8_BF.
                bindStepView(this,
                    step = 7,
                    maxStep = 19,
                    sTag = "7_BF",
                    lastStep = "8_BF",
                    title = elbedexModel?.step8?.title,
                    label = elbedexModel?.step8?.subtitle,
                    msg = elbedexModel?.step8?.messageTitle,
                    imgUrl =  elbedexModel?.step8?.imgValue,
                    layoutId = elbedexModel?.step8?.layoutId,
                    stepLabel1 = elbedexModel?.step8?.number1Label,
                    stepLabel2 = elbedexModel?.step8?.number2Label,
                    stepLabel1Desc = elbedexModel?.step8?.number1LabelDescription,
                    stepLabel2Desc = elbedexModel?.step8?.number2LabelDescription,
                )
            }
            "8_BF" -> {
                // 8_BF reads step8bf. LB5's step8bf sets no bullets and no subtitle, so those rows
                // stay hidden and only the title, message and image appear.
                bindStepView(this,
                    step = 8,
                    maxStep = 19,
                    sTag = "8_BF",
                    lastStep = "9_BF",
                    title = elbedexModel?.step8bf?.title,
                    label = elbedexModel?.step8bf?.subtitle,
                    bpLabel1 = elbedexModel?.step8bf?.bpLabel1,
                    bpLabel2 = elbedexModel?.step8bf?.bpLabel2,
                    msg = elbedexModel?.step8bf?.messageTitle,
                    imgUrl =  elbedexModel?.step8bf?.imgValue,
                    layoutId = elbedexModel?.step8bf?.layoutId
                )
            }

            "9_BF" -> {
                // Uses the four-way choice with fibre-box numbering: key 9_BF, Étape 9/19, and a
                // Next target of 10A_BF.
                this.bindStep9(false, true)
            }

            "10A_BF" -> this.configureStep10ABf()
            "10B_BF" -> this.configureStep10BBf()
            "10C_BF" -> this.configureStep10CBf()
            "10D_BF" -> this.configureStep10DBf()

            "11_BF" -> {
                // 11_BF shows step11bf's title, message, image and two numbered labels as Étape
                // 11/19, leading to 12_BF.
                bindStepView(this,
                    step = 11,
                    maxStep = 19,
                    sTag = "11_BF",
                    lastStep = "12_BF",
                    title = elbedexModel?.step11bf?.title,
                    msg = elbedexModel?.step11bf?.messageTitle,
                    imgUrl = elbedexModel?.step11bf?.imgValue,
                    layoutId = elbedexModel?.step11bf?.layoutId,
                    stepLabel1 = elbedexModel?.step11bf?.number1Label,
                    stepLabel2 = elbedexModel?.step11bf?.number2Label,
                )
            }
            "12_BF" -> {
                // 12_BF reads step12bf. Its position is fixed at 12 of 19, although LB5's step12bf
                // also carries current 12.
                bindStepView(this,
                    step = 12,
                    maxStep = 19,
                    sTag = "12_BF",
                    lastStep = "13_BF",
                    title = elbedexModel?.step12bf?.title,
                    label = elbedexModel?.step12bf?.subtitle,
                    stepLabel1 = elbedexModel?.step12bf?.number1Label,
                    stepLabel2 = elbedexModel?.step12bf?.number2Label,
                    msg = elbedexModel?.step12bf?.messageTitle,
                    imgUrl = elbedexModel?.step12bf?.imgValue,
                    layoutId = elbedexModel?.step12bf?.layoutId,
                )
            }
            "13_BF" -> {
                // 13_BF reads step13bf, whose LB5 entry sets no current. The position is always 13
                // of 19.
                bindStepView(this,
                    step = 13,
                    maxStep = 19,
                    sTag = "13_BF",
                    lastStep = "14_BF",
                    title = elbedexModel?.step13bf?.title,
                    label = elbedexModel?.step13bf?.subtitle,
                    stepLabel1 = elbedexModel?.step13bf?.number1Label,
                    stepLabel2 = elbedexModel?.step13bf?.number2Label,
                    msg = elbedexModel?.step13bf?.messageTitle,
                    imgUrl = elbedexModel?.step13bf?.imgValue,
                    layoutId = elbedexModel?.step13bf?.layoutId,
                )
            }
            "14_BF" -> {
                // 14_BF reuses the main-flow step5 content, with its numbered labels, image and
                // layout, under the fibre-box numbering, and leads to 15_BF.
                bindStepView(this,
                    step = 14,
                    maxStep = 19,
                    sTag = "14_BF",
                    lastStep = "15_BF",
                    title = elbedexModel?.step5?.title,
                    label = elbedexModel?.step5?.subtitle,
                    stepLabel1 = elbedexModel?.step5?.number1Label,
                    stepLabel2 = elbedexModel?.step5?.number2Label,
                    msg = elbedexModel?.step5?.messageTitle,
                    imgUrl = elbedexModel?.step5?.imgValue,
                    layoutId = elbedexModel?.step5?.layoutId,
                )
            }
            "15_BF" -> {
                // 15_BF reuses step6 but passes its numbered labels, where key 6 passes the bullet
                // labels. LB5's step6 sets neither, so both rows stay hidden for that model.
                bindStepView(this,
                    step = 15,
                    maxStep = 19,
                    sTag = "15_BF",
                    lastStep = "16_BF",
                    title = elbedexModel?.step6?.title,
                    label = elbedexModel?.step6?.subtitle,
                    stepLabel1 = elbedexModel?.step6?.number1Label,
                    stepLabel2 = elbedexModel?.step6?.number2Label,
                    msg = elbedexModel?.step6?.messageTitle,
                    imgUrl = elbedexModel?.step6?.imgValue,
                    layoutId = elbedexModel?.step6?.layoutId,
                )
            }
            "16_BF" -> {
                // 16_BF borrows step11's texts but forces its own image name and layout. It leads
                // to STEP_STARTUP.
                bindStepView(this,
                    step = 16,
                    maxStep = 19,
                    sTag = "16_BF",
                    lastStep = "STEP_STARTUP",
                    title = elbedexModel?.step11?.title,
                    label = elbedexModel?.step11?.subtitle,
                    stepLabel1 = elbedexModel?.step11?.number1Label,
                    stepLabel2 = elbedexModel?.step11?.number2Label,
                    msg = elbedexModel?.step11?.messageTitle,
                    imgUrl = "lb5_boitier_e16",
                    layoutId = com.orange.mysosh.R.layout.fragment_zenlania_install_generic_step_img_align_right_lb5,
                )
                // Called after bindStepView so that it binds Next after the strip call. This is
                // one of the two callers that pass true, the other being the chosen row's handler
                // path through bindStep9's isLB40 argument.
                bindNextButton(true)
            }
            "I_1" -> {
                this.showIdentPbStep()
            }
            "I_2" -> {
                // The identification flow (I_*) shows its progress out of 14 with step 0, not as
                // a position in the main flow.
                bindStepView(this,
                    step = 0,
                    maxStep = 14,
                    sTag = "I_2",
                    lastStep = "I_3",
                    title = elbedexModel?.identPbStep2?.title,
                    label = elbedexModel?.identPbStep2?.subtitle,
                    stepLabel1 = elbedexModel?.identPbStep2?.number1Label,
                    stepLabel2 = elbedexModel?.identPbStep2?.number2Label,
                    msg = elbedexModel?.identPbStep2?.messageTitle,
                    msgDesc = elbedexModel?.identPbStep2?.messageTitleDescription,
                    stepLabel1Desc = elbedexModel?.identPbStep2?.number1LabelDescription,
                    titleDesc = elbedexModel?.identPbStep2?.titleDescription,
                    imgUrl = elbedexModel?.identPbStep2?.imgValue,
                    layoutId = elbedexModel?.identPbStep2?.layoutId,
                )
            }
            "I_3" -> {
                // Category and label each join a fixed prefix and familyTag through
                // StringUtils.concat. The same label is passed again below as cfdsId.
                val category = StringUtils.concat("installation_elbedex", familyTag)
                val label = StringUtils.concat("resolution_identifiant_installation_elbedex", familyTag)
                // Copied to a local so that the smart cast to non-null works in the test below.
                // contains, not equals, is used, so a code that merely includes the REGLISSE code
                // takes the second pair of ids, as a null code does.
                val code = elbedexCode
                // Tracking id depends on the Elbedex model and on the MySosh brand
                val trackingId = if (code != null && !code.contains(ElbedexModelEnum.REGLISSE.code)) {
                    if (UrlResolver.useSoshTheme) "QkZD9cP6" else "Kmygzh4s"
                } else {
                    if (UrlResolver.useSoshTheme) "Ttqwgcaj" else "PXPlbGWj"
                }
                // Sent each time I_3 is drawn, including a replay by onViewCreated after
                // recreation.
                AnalyticsTracker.trackEvent(376, "digital_home", label, category, null, null, trackingId, null)
                // Closes the identification flow. Its Next target is STEP_STARTUP, and
                // bindNextButton(false) then binds Next again.
                bindStepView(this,
                    step = 0,
                    maxStep = 14,
                    sTag = "I_3",
                    lastStep = "STEP_STARTUP",
                    title = elbedexModel?.identPbStep3?.title,
                    label = elbedexModel?.identPbStep3?.subtitle,
                    bpLabel1 = elbedexModel?.identPbStep3?.bpLabel1,
                    bpLabel2 = elbedexModel?.identPbStep3?.bpLabel2,
                    msg = elbedexModel?.identPbStep3?.messageTitle,
                    imgUrl = elbedexModel?.identPbStep3?.imgValue,
                    layoutId = elbedexModel?.identPbStep3?.layoutId,
                    cfdsId = StringUtils.concat("resolution_identifiant_installation_elbedex", familyTag),
                    episodeName = "resolution_identifiant_suivant_installation",
                    stepLabel1 = elbedexModel?.identPbStep3?.number1Label,
                    stepLabel2 = elbedexModel?.identPbStep3?.number2Label,
                    stepLabel1Desc = elbedexModel?.identPbStep3?.number1LabelDescription,
                    titleDesc = elbedexModel?.identPbStep3?.titleDescription,
                )
                bindNextButton(false)
            }

            "O_1" -> {
                this.showOpticalPbStep1()
            }
            "O_2" -> {
                // O_2 reuses the four-way choice screen with isLB40 true. This names the key O_2,
                // and the flag is forwarded to the Next handler.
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
                // Same id rule as I_3: a null code, or one containing the REGLISSE code, takes the
                // second pair of ids.
                val code = elbedexCode
                // Tracking id depends on the Elbedex model and on the MySosh brand
                val trackingId = if (code != null && !code.contains(ElbedexModelEnum.REGLISSE.code)) {
                    if (UrlResolver.useSoshTheme) "oFv8Qxmu" else "GYgKlN3I"
                } else {
                    if (UrlResolver.useSoshTheme) "afA8oeVq" else "ZA6akL03"
                }
                AnalyticsTracker.trackEvent(376, "digital_home", label, category, null, null, trackingId, null)
                // O_4 never shows an image, whatever the model. Without opticalPbStep4 or its
                // current the position is 0, which puts the strip in its position-0 layout. Next
                // leads to key 12 and carries cfdsId and episodeName for tracking.
                bindStepView(this,
                    step = elbedexModel?.opticalPbStep4?.current ?: 0,
                    maxStep = 14,
                    sTag = "O_4",
                    lastStep = "12",
                    title = elbedexModel?.opticalPbStep4?.title,
                    label = elbedexModel?.opticalPbStep4?.subtitle,
                    bpLabel1 = elbedexModel?.opticalPbStep4?.bpLabel1,
                    bpLabel2 = elbedexModel?.opticalPbStep4?.bpLabel2,
                    msg = elbedexModel?.opticalPbStep4?.messageTitle,
                    imgUrl = null,
                    layoutId = elbedexModel?.opticalPbStep4?.layoutId,
                    cfdsId = StringUtils.concat("resolution_branchement_optique_installation_elbedex", familyTag),
                    episodeName = "resolution_branchement_optique_suivant_installation",
                )
            }
            else -> this.showIntroStep()
        }
    }





    // ---------------------- Navigation ------------------------------------------------------

    fun showOpticalPbStep1() {
        // Page tracking for the two PLP_AU_PM types only, each with its own page name and pair of
        // ids. Other types send nothing.
        when (interventionType) {
            InterventionType.PLP_AU_PM_WITHOUT_CUSTOMER_AT_HOME -> {
                AnalyticsTracker.trackPage(
                    376,
                    "formulaire",
                    "branchement_elbedex_erreur_plp_sans_presence",
                    "installation_elbedex",
                    null,
                    null,
                    if (UrlResolver.useSoshTheme) "IFlK413G" else "bg53GkzU",
                    null,
                )
            }
            InterventionType.PLP_AU_PM_WITH_CUSTOMER_AT_HOME -> {
                AnalyticsTracker.trackPage(
                    376,
                    "formulaire",
                    "branchement_elbedex_erreur_plp_avec_presence",
                    "installation_elbedex",
                    null,
                    null,
                    if (UrlResolver.useSoshTheme) "RU7vIYtX" else "qZKkfaPl",
                    null,
                )
            }
            else -> {}
        }

        // Arguments are passed by position. The runs of null keep later values, such as
        // msgDesc, in their slots, so adding or dropping one shifts every value
        // after it. A missing step gives current 0.
        bindStepView(this,
            elbedexModel?.opticalPbStep1?.current ?: 0,
            14,
            "O_1",
            "O_2",
            elbedexModel?.opticalPbStep1?.title,
            elbedexModel?.opticalPbStep1?.subtitle,
            null,
            null,
            elbedexModel?.opticalPbStep1?.messageTitle,
            elbedexModel?.opticalPbStep1?.imgValue,
            null,
            null,
            elbedexModel?.opticalPbStep1?.layoutId,
            null,
            null,
            null,
            null,
            null,
            elbedexModel?.opticalPbStep1?.messageTitleDescription,
        )
    }

    /**
     * Arguments go by position. After imgValue, the two nulls fill imgGifUrl and messageWarning,
     * so layoutId lands in its own slot, and the null msg hides the message. Leads to O_4 out of a
     * fixed 14.
     */
    fun showOpticalPbStep3a() {
        bindStepView(this,
            elbedexModel?.opticalPbStep3a?.current ?: 0,
            14,
            "O_3A",
            "O_4",
            elbedexModel?.opticalPbStep3a?.title,
            elbedexModel?.opticalPbStep3a?.subtitle,
            elbedexModel?.opticalPbStep3a?.bpLabel1,
            elbedexModel?.opticalPbStep3a?.bpLabel2,
            null,
            elbedexModel?.opticalPbStep3a?.imgValue,
            null,
            null,
            elbedexModel?.opticalPbStep3a?.layoutId,
        )
    }

    /**
     * Traced by position, the seven nulls after layoutId fill cfdsId through labelDesc.
     * titleDescription then becomes titleDesc, two nulls skip the step label descriptions, and
     * extraLabel lands in subtitle, shown in the sub-label view. Leads to O_4.
     */
    fun showOpticalPbStep3b() {
        bindStepView(this,
            elbedexModel?.opticalPbStep3b?.current ?: 0,
            14,
            "O_3B",
            "O_4",
            elbedexModel?.opticalPbStep3b?.title,
            elbedexModel?.opticalPbStep3b?.subtitle,
            elbedexModel?.opticalPbStep3b?.bpLabel1,
            elbedexModel?.opticalPbStep3b?.bpLabel2,
            null,
            elbedexModel?.opticalPbStep3b?.imgValue,
            null,
            null,
            elbedexModel?.opticalPbStep3b?.layoutId,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            elbedexModel?.opticalPbStep3b?.titleDescription,
            null,
            null,
            elbedexModel?.opticalPbStep3b?.extraLabel,
        )
    }

    /**
     * Only the title, image and layout are passed. The NAUTILUS, REGLISSE and LB6 catalogues give
     * opticalPbStep3c current 10, so it reads Étape 10/14. LB5 nulls it, so the layout is null and
     * bindStepView leaves the screen unchanged.
     */
    fun showOpticalPbStep3c() {
        bindStepView(this,
            elbedexModel?.opticalPbStep3c?.current ?: 0,
            14,
            "O_3C",
            "O_4",
            elbedexModel?.opticalPbStep3c?.title,
            null,
            null,
            null,
            null,
            elbedexModel?.opticalPbStep3c?.imgValue,
            null,
            null,
            elbedexModel?.opticalPbStep3c?.layoutId,
        )
    }

    /**
     * By position, number1Label and number2Label land in stepLabel1 and stepLabel2, and extraLabel
     * lands in subtitle. Unlike the other 3x variants this step leads to key 12 instead of O_4.
     */
    fun showOpticalPbStep3d() {
        bindStepView(this,
            elbedexModel?.opticalPbStep3d?.current ?: 0,
            14,
            "O_3D",
            "12",
            elbedexModel?.opticalPbStep3d?.title,
            elbedexModel?.opticalPbStep3d?.subtitle,
            elbedexModel?.opticalPbStep3d?.bpLabel1,
            elbedexModel?.opticalPbStep3d?.bpLabel2,
            elbedexModel?.opticalPbStep3d?.messageTitle,
            elbedexModel?.opticalPbStep3d?.imgValue,
            null,
            null,
            elbedexModel?.opticalPbStep3d?.layoutId,
            null,
            null,
            null,
            elbedexModel?.opticalPbStep3d?.number1Label,
            elbedexModel?.opticalPbStep3d?.number2Label,
            null,
            null,
            null,
            null,
            null,
            elbedexModel?.opticalPbStep3d?.extraLabel,
        )
    }

    /**
     * Entry screen. Clearing stepHistory first makes the next screen's key the only entry, so step
     * 1 shows no Previous button. No strip is drawn and no key is added here.
     */
    fun showIntroStep() {
        stepHistory.clear()
        // The !! throws if elbedexModel has not been set before the intro is shown, so it must be
        // assigned first.
        setContentView(elbedexModel!!.layoutId)

        // The title view, the image view and the start button must exist in the model's layout,
        // because these lookups are used without a null check.
        contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step0_tv_title).text =
            elbedexModel?.name
        // Only isTimed true changes the timer block. Otherwise it keeps its layout visibility.
        if (elbedexModel?.isTimed == true) {
            contentView.findViewById<View>(R.id.fragment_zenlania_install_step0_timer_rl).visibility = View.VISIBLE
        }

        ImageLoader.displayImage(
            context, contentView.findViewById<ImageView>(R.id.fragment_zenlania_install_step0_img_elbedex),
            elbedexModel!!.image,
            contentView.findViewById<ProgressBar>(R.id.fragment_zenlania_install_generic_patience)
        )

        // No tracking id is sent for the Nautilus model
        val analyticsLbl = if (elbedexCode.equals(ElbedexModelEnum.REGLISSE.code)) {
            // Kotlin's nullable equals never throws: a null elbedexCode matches neither model and
            // falls through to the last branch.
            if (UrlResolver.useSoshTheme) "vJOr3PYW" else "Op8NdrQR"
        } else if (elbedexCode.equals(ElbedexModelEnum.NAUTILUS.code)) {
            null
        } else {
            if (UrlResolver.useSoshTheme) "GJDNgybl" else "FIaOe5bY"
        }
        // Page tracking runs on every intro display, including replays after recreation.
        AnalyticsTracker.trackPage(
            376,
            "digital_home",
            StringUtils.concat("accueil_installation_elbedex", familyTag),
            StringUtils.concat("installation_elbedex", familyTag),
            null,
            null,
            analyticsLbl,
            null,
        )

        // The !! makes the start button mandatory in the intro layout. Its listener receives this
        // fragment.
        ClickBinder.setOnClick(
            contentView.findViewById<Button>(R.id.fragment_zenlania_install_step0_bt_start)!!,
            StartInstallationClickListener(this)
        )
    }

    fun showFirstStep() {
        // step1 is read without a safe call, so only elbedexModel itself can be null here, and the
        // !! throws if it is.
        setContentView(elbedexModel!!.step1.layoutId)

        // The pack image is shown only when step1 has one. Every buildModel branch sets it,
        // choosing the dark variant by theme.
        elbedexModel?.step1?.imgValue?.let { value ->
            ImageLoader.displayImage(
                context, contentView.findViewById<ImageView>(R.id.fragment_zenlania_install_step1_img_pack),
                value,
                contentView.findViewById<ProgressBar>(R.id.fragment_zenlania_install_generic_patience)
            )
        }

        // Only LB5 sets titleDescription. For the other models the let yields null, which clears
        // the title's content description.
        contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_title).contentDescription =
            elbedexModel?.step1?.titleDescription?.let { getString(it) }

        // Each row's text and description are assigned through let, so a missing resource sets
        // null and clears the view.
        contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_1_label).text =
            elbedexModel?.step1?.item1?.let { getString(it) }
        contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_1_label).contentDescription =
            elbedexModel?.step1?.item1Description?.let { getString(it) }

        contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_2_label).text =
            elbedexModel?.step1?.item2?.let { getString(it) }
        contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_2_label).contentDescription =
            elbedexModel?.step1?.item2Description?.let { getString(it) }

        contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_3_label).text =
            elbedexModel?.step1?.item3?.let { getString(it) }
        contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_3_label).contentDescription =
            elbedexModel?.step1?.item3Description?.let { getString(it) }

        contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_4_label).text =
            elbedexModel?.step1?.item4?.let { getString(it) }
        contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_4_label).contentDescription =
            elbedexModel?.step1?.item4Description?.let { getString(it) }

        // The fifth row is hidden unless item5 is set, and only the LB5 catalogue sets it.
        if (elbedexModel?.step1?.item5 == null) {
            contentView.findViewById<View>(R.id.fragment_zenlania_install_step1_ll_5).visibility = View.GONE
        } else {
            elbedexModel?.step1?.item5?.let {
                contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_5_label).text = getString(it)
                contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_5_label).contentDescription =
                    elbedexModel?.step1?.item5Description?.let { getString(it) }
            }
        }

        // Step 1 leads to 2. Example for LB5: Étape 1/15, with Previous hidden because history
        // holds just this key.
        showProgressIndicator(
            1, elbedexModel?.maxStep,
            "1",
            "2",
            null,
            null
        )
    }




    /**
     * With a null elbedexModel or step10, the step falls back to 10, maxStep stays null and every
     * text is null.
     */
    fun configureStep10A() {
        bindStepView(this,
            step = elbedexModel?.step10?.current ?: 10,
            maxStep = elbedexModel?.maxStep,
            sTag = STEP_10A,
            lastStep = STEP_11,
            title = elbedexModel?.step10?.title,
            titleDesc = elbedexModel?.step10?.titleDescription,
            label = elbedexModel?.step10?.subtitle,
            labelDesc = elbedexModel?.step10?.subtitleDescription,
            bpLabel1 = elbedexModel?.step10?.bpLabel1,
            bpLabel2 = elbedexModel?.step10?.bpLabel2,
            imgUrl = elbedexModel?.step10?.imgValue,
            layoutId = elbedexModel?.step10?.layoutId,
        )
    }

    /**
     * Bf variants pin the counter to step 10 of 19 and ignore elbedexModel's current and maxStep.
     * They chain to STEP_11BF instead of STEP_11.
     */
    fun configureStep10ABf() {
        bindStepView(this,
            step = 10,
            maxStep = 19,
            sTag = STEP_10ABF,
            lastStep = STEP_11BF,
            title = elbedexModel?.step10?.title,
            titleDesc = elbedexModel?.step10?.titleDescription,
            label = elbedexModel?.step10?.subtitle,
            labelDesc = elbedexModel?.step10?.subtitleDescription,
            bpLabel1 = elbedexModel?.step10?.bpLabel1,
            bpLabel2 = elbedexModel?.step10?.bpLabel2,
            imgUrl = elbedexModel?.step10?.imgValue,
            layoutId = elbedexModel?.step10?.layoutId,
        )
    }


    /**
     * The position comes from step10.current, as in 10A, while the texts come from step102. For
     * LB5 both values are 11, giving Étape 11/15.
     */
    fun configureStep10B() {
        bindStepView(this,
            step = elbedexModel?.step10?.current ?: 10,
            maxStep = elbedexModel?.maxStep,
            sTag = STEP_10B,
            lastStep = STEP_11,
            title = elbedexModel?.step102?.title,
            titleDesc = elbedexModel?.step102?.titleDescription,
            label = elbedexModel?.step102?.subtitle,
            labelDesc = elbedexModel?.step102?.subtitleDescription,
            bpLabel1 = elbedexModel?.step102?.bpLabel1,
            bpLabel2 = elbedexModel?.step102?.bpLabel2,
            imgUrl = elbedexModel?.step102?.imgValue,
            layoutId = elbedexModel?.step102?.layoutId,
        )
    }

    /**
     * Same content as 10B under the fixed 10 of 19 numbering, leading to 11_BF.
     */
    fun configureStep10BBf() {
        bindStepView(this,
            step = 10,
            maxStep = 19,
            sTag = STEP_10BBF,
            lastStep = STEP_11BF,
            title = elbedexModel?.step102?.title,
            titleDesc = elbedexModel?.step102?.titleDescription,
            label = elbedexModel?.step102?.subtitle,
            labelDesc = elbedexModel?.step102?.subtitleDescription,
            bpLabel1 = elbedexModel?.step102?.bpLabel1,
            bpLabel2 = elbedexModel?.step102?.bpLabel2,
            imgUrl = elbedexModel?.step102?.imgValue,
            layoutId = elbedexModel?.step102?.layoutId,
        )
    }

    /**
     * Texts from step103 without its subtitle description or bullets. The position still comes
     * from step10, which only LB5 sets, so the other models fall back to LBModel's default or to
     * 10.
     */
    fun configureStep10C() {
        bindStepView(this,
            step = elbedexModel?.step10?.current ?: 10,
            maxStep = elbedexModel?.maxStep,
            sTag = STEP_10C,
            lastStep = STEP_11,
            title = elbedexModel?.step103?.title,
            titleDesc = elbedexModel?.step103?.titleDescription,
            label = elbedexModel?.step103?.subtitle,
            labelDesc = null,
            bpLabel1 = null,
            bpLabel2 = null,
            imgUrl = elbedexModel?.step103?.imgValue,
            layoutId = elbedexModel?.step103?.layoutId,
        )
    }

    /**
     * Same content as 10C under the fixed 10 of 19 numbering, leading to 11_BF.
     */
    fun configureStep10CBf() {
        bindStepView(this,
            step = 10,
            maxStep = 19,
            sTag = STEP_10CBF,
            lastStep = STEP_11BF,
            title = elbedexModel?.step103?.title,
            titleDesc = elbedexModel?.step103?.titleDescription,
            label = elbedexModel?.step103?.subtitle,
            labelDesc = null,
            bpLabel1 = null,
            bpLabel2 = null,
            imgUrl = elbedexModel?.step103?.imgValue,
            layoutId = elbedexModel?.step103?.layoutId,
        )
    }

    /**
     * Only the title, subtitle, image and layout come from step104. LB5's step104 has no subtitle,
     * so just the title and image appear.
     */
    fun configureStep10D() {
        bindStepView(this,
            step = elbedexModel?.step10?.current ?: 10,
            maxStep = elbedexModel?.maxStep,
            sTag = STEP_10D,
            lastStep = STEP_11,
            title = elbedexModel?.step104?.title,
            titleDesc = null,
            label = elbedexModel?.step104?.subtitle,
            labelDesc = null,
            bpLabel1 = null,
            bpLabel2 = null,
            imgUrl = elbedexModel?.step104?.imgValue,
            layoutId = elbedexModel?.step104?.layoutId,
        )
    }

    /**
     * Same content as 10D under the fixed 10 of 19 numbering, leading to 11_BF.
     */
    fun configureStep10DBf() {
        bindStepView(this,
            step = 10,
            maxStep = 19,
            sTag = STEP_10DBF,
            lastStep = STEP_11BF,
            title = elbedexModel?.step104?.title,
            titleDesc = null,
            label = elbedexModel?.step104?.subtitle,
            labelDesc = null,
            bpLabel1 = null,
            bpLabel2 = null,
            imgUrl = elbedexModel?.step104?.imgValue,
            layoutId = elbedexModel?.step104?.layoutId,
        )
    }

    /**
     * Leads to STEP_STARTUP. When step11 has an animation it goes into the anim view. Example:
     * LB5's step11.current 12 gives Étape 12/15.
     */
    fun configureStep11() {
        bindStepView(this,
            step = elbedexModel?.step11?.current ?: 11,
            maxStep = elbedexModel?.maxStep,
            sTag = STEP_11,
            lastStep = STEP_STARTUP,
            title = elbedexModel?.step11?.title,
            titleDesc = elbedexModel?.step11?.titleDescription,
            label = elbedexModel?.step11?.subtitle,
            labelDesc = null,
            bpLabel1 = null,
            bpLabel2 = null,
            imgUrl = elbedexModel?.step11?.imgValue,
            imgGifUrl = elbedexModel?.step11?.imgAnim,
            layoutId = elbedexModel?.step11?.layoutId,
        )
        // Called after bindStepView, and only from this step, with false.
        bindNextButton(false)
        // Uses the named-argument trackEvent overload. Only the two PLP_AU_PM types are tracked,
        // each with its own event name and pair of ids.
        when (interventionType) {
            InterventionType.PLP_AU_PM_WITHOUT_CUSTOMER_AT_HOME -> {
                AnalyticsTracker.trackEvent(
                    chapter1 = "formulaire",
                    chapter2 = "allumage_elbedex_plp_sans_presence",
                    chapter3 = "installation_elbedex",
                    trackingId = if (UrlResolver.useSoshTheme) "Olu3zmRQ" else "md56s1Tt",
                )
            }
            InterventionType.PLP_AU_PM_WITH_CUSTOMER_AT_HOME -> {
                AnalyticsTracker.trackEvent(
                    chapter1 = "formulaire",
                    chapter2 = "allumage_elbedex_plp_avec_presence",
                    chapter3 = "installation_elbedex",
                    trackingId = if (UrlResolver.useSoshTheme) "BTvcpZLM" else "kx9qKZcb",
                )
            }
            else -> {
                // NOTHING
            }
        }
    }




    /**
     * Final choice screen built by hand. The layout's three list items are hidden and three
     * inverted radio rows shown, the third being an animated copy of the second. Rows 1 and 3 get
     * listeners, each given the other two rows and the error message. Next is bound to
     * NextStepClickHandler after the strip call.
     */
    fun setupStep12() {
        // Must run before the findViewById calls below, which look up views in this layout; throws
        // if elbedexModel, step12 or its layoutId is null.
        setContentView(elbedexModel?.step12?.layoutId!!)
        // Both labels join a fixed prefix and familyTag, as on the intro screen.
        val installationLabel = StringUtils.concat("installation_elbedex", familyTag)
        val finalStepLabel = StringUtils.concat("carrefour_fin_installation_elbedex", familyTag)
        // The tracking id depends on the elbedex model and on the brand flag
        var trackingId =
            if (elbedexCode == null || elbedexCode.equals(ElbedexModelEnum.REGLISSE.code)) {
                // A null elbedexCode takes the same branch as REGLISSE.
                if (UrlResolver.useSoshTheme) "aXbIRdjn" else "Z4eDVGCk"
            } else {
                if (UrlResolver.useSoshTheme) "LQyvipC5" else "q1MCXobw"
            }
        // Recorded as a goal each time the screen is drawn, replays included.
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

        // Visibility is forced here, whatever the layout's defaults: the list items are hidden,
        // and the divider and the three radio rows are shown.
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

        // The let returns the same oliImg1 it tests, so the image name is passed as is, null
        // included.
        ImageLoader.displayImage(context, ob1RadioButtonListInverted1.ivDrawableRight,elbedexModel?.step12?.oliImg1?.let { elbedexModel?.step12?.oliImg1 },null)

        elbedexModel?.step12?.oli2Title?.let {
            ob1RadioButtonListInverted2.tvTitle?.setText(getString(it))
        }

        ImageLoader.displayImage(context, ob1RadioButtonListInverted2.ivDrawableRight,elbedexModel?.step12?.oliImg2?.let { elbedexModel?.step12?.oliImg2 },null)

        elbedexModel?.step12?.oliImg2Anim?.let {
            // Once oliImg2Anim is set, the anim row's image view is required (!!). It is loaded
            // with loadImage, unlike the two static images.
            ImageLoader.loadImage(context, ob1RadioButtonListInverted3.ivDrawableRight!!, it)
        }


        // Row 2 gets no listener of its own. Rows 1 and 3 each receive the other two rows and the
        // error view.
        ob1RadioButtonListInverted1.checkable?.setOnCheckedChangeListener(InvertedRadioSyncListener(ob1RadioButtonListInverted3, ob1RadioButtonListInverted2, mainErrorMessage))
        ob1RadioButtonListInverted3.checkable?.setOnCheckedChangeListener(RadioSyncListener(ob1RadioButtonListInverted1, ob1RadioButtonListInverted2, mainErrorMessage))

        // The maximum is fixed at 14. The empty lastStep never equals 12, so this is a normal
        // numbered screen. Example: NAUTILUS current 12 gives Étape 12/14.
        showProgressIndicator(elbedexModel?.step12?.current ?: 0, 14, "12", "", null, null)
        // Bound last, after the strip call, so the choice check replaces the strip's Next binding.
        ClickBinder.bind(nextButton!!, NextStepClickHandler(ob1RadioButtonListInverted1, this, ob1RadioButtonListInverted2, mainErrorMessage))
    }

    /**
     * Success screen leading to DONE. The maximum is fixed at 14 whatever the model, so NAUTILUS
     * current 13 reads Étape 13/14.
     */
    fun setupStep13() {
        val current = elbedexModel?.step13?.current
        val maxStep = 14

        bindStepView(this, step = current ?: 0,
            maxStep = maxStep,
            sTag = "13A",
            lastStep = "DONE",
            title = elbedexModel?.step13?.title,
            label = elbedexModel?.step13?.subtitle,
            imgUrl = elbedexModel?.step13?.imgValue,
            layoutId = elbedexModel?.step13?.layoutId
        )

    }
    /**
     * Failure screen with a static image and an animation. Its Next target is STEP_SCAN_QR.
     */
    fun setupStep14(){
        val current = elbedexModel?.step14?.current
        val maxStep = 14

        bindStepView(this,
            step = current ?: 0,
            maxStep = maxStep,
            sTag = "13B",
            lastStep = "STEP_SCAN_QR",
            title = elbedexModel?.step14?.title,
            stepLabel1 = elbedexModel?.step14?.number1Label,
            stepLabel2 = elbedexModel?.step14?.number2Label,
            imgUrl =  elbedexModel?.step14?.imgValue ,
            imgGifUrl = elbedexModel?.step14?.imgAnim,
            layoutId = elbedexModel?.step14?.layoutId,
            stepLabel1Desc = elbedexModel?.step14?.number1LabelDescription,
            titleDesc = elbedexModel?.step14?.titleDescription
        )

    }

    /**
     * No buildModel branch sets step2, so what appears depends on LBModel's default. When that
     * step or its layout is null, bindStepView leaves the screen unchanged.
     */
    fun setupStep2() {
        val maxStep = elbedexModel?.maxStep

        bindStepView(this, step = 2,
            maxStep = maxStep,
            sTag = "2",
            lastStep = "3",
            title = elbedexModel?.step2?.title,
            label = elbedexModel?.step2?.subtitle,
            msg = elbedexModel?.step2?.messageTitle,
            imgUrl =  elbedexModel?.step2?.imgValue ,
            messageWarning = elbedexModel?.step2?.isWarning,
            layoutId = elbedexModel?.step2?.layoutId
        )

    }

    /**
     * REGLISSE and NAUTILUS pass isWarning false, while LB6 and LB5 leave the model default.
     * bindStepView uses the WARNING status only when the value is true.
     */
    fun setupStep3() {
        val maxStep = elbedexModel?.maxStep

        bindStepView(this, step = 3,
            maxStep = maxStep,
            sTag = "3",
            lastStep = "4",
            title = elbedexModel?.step3?.title,
            label = elbedexModel?.step3?.subtitle,
            msg = elbedexModel?.step3?.messageTitle,
            imgUrl =  elbedexModel?.step3?.imgValue ,
            messageWarning = elbedexModel?.step3?.isWarning,
            layoutId = elbedexModel?.step3?.layoutId
        )

    }

    /**
     * Two paths. LB5 gets a two-choice screen built here, and every other code gets the generic
     * numbered screen leading to 5.
     */
    fun setupStep4() {

        // This equals is exact and case-sensitive, unlike the match in buildModel.
        val isStep4B = elbedexCode.equals(ElbedexModelEnum.LB5.code)
        if (isStep4B) {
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
            // The description becomes visible only when oli2Subtitle is set. Otherwise its text is
            // set to null and its visibility is left as in the layout.
            ob1RadioButtonListInverted2.tvDescription?.let { description ->
                description.text = elbedexModel?.step4?.oli2Subtitle?.let {
                    description.visibility = View.VISIBLE
                    getString(it)
                }
            }
            // Each radio's listener receives the other row and the error message.
            ob1RadioButtonListInverted1.checkable?.setOnCheckedChangeListener(SingleRadioHideListener(ob1RadioButtonListInverted2, messageView))
            ob1RadioButtonListInverted2.checkable?.setOnCheckedChangeListener(SingleRadioHideListenerB(ob1RadioButtonListInverted1, messageView))
            ImageLoader.displayImage(requireContext(), contentView.findViewById<ImageView>(R.id.fragment_zenlania_install_generic_img),elbedexModel?.step4?.imgValue,null)
            // The strip is drawn before Next is bound, so TwoRadioClickListener replaces the
            // strip's binding.
            showProgressIndicator(4, elbedexModel?.maxStep, "4", "5", null,null)
            ClickBinder.bind(nextButton!!, TwoRadioClickListener(ob1RadioButtonListInverted1, this, ob1RadioButtonListInverted2, messageView))
        }
        else {
            // Example for a model without maxStep of its own: the counter shows 4 over LBModel's
            // default value.
            val maxStep = elbedexModel?.maxStep

            bindStepView(this,
                step = 4,
                maxStep = maxStep,
                sTag = "4",
                lastStep = "5",
                title = elbedexModel?.step4?.title,
                label = elbedexModel?.step4?.subtitle,
                layoutId = elbedexModel?.step4?.layoutId,
                msg = elbedexModel?.step4?.messageTitle,
                msgDesc = elbedexModel?.step4?.messageTitleDescription,
                imgUrl = elbedexModel?.step4?.imgValue,
                stepLabel1 = elbedexModel?.step4?.number1Label,
                stepLabel2 = elbedexModel?.step4?.number2Label
            )

        }
    }



    /**
     * Positional start (step 5, maxStep, keys 5 to 6, title, label), then named arguments. This is
     * the only caller that passes titleNext.
     */
    fun showStep5() {
        bindStepView(this, 5, elbedexModel?.maxStep,
            "5", "6",
            elbedexModel?.step5?.title,
            elbedexModel?.step5?.subtitle,
            msg = elbedexModel?.step5?.messageTitle,
            imgUrl = elbedexModel?.step5?.imgValue,
            layoutId = elbedexModel?.step5?.layoutId,
            titleNext = elbedexModel?.step5?.titleNext,
            stepLabel1 = elbedexModel?.step5?.number1Label,
            stepLabel2 = elbedexModel?.step5?.number2Label,
            msgDesc = elbedexModel?.step5?.messageTitleDescription)
    }

    /**
     * First fibre-box step: fixed at 5 of 19 and leading to 6_BF. It reads only step5bf, which
     * only LB5 sets.
     */
    fun showStep5bf() {
        bindStepView(this, 5, 19,
            "5_BF", "6_BF",
            elbedexModel?.step5bf?.title,
            elbedexModel?.step5bf?.subtitle,
            msg = elbedexModel?.step5bf?.messageTitle,
            imgUrl = elbedexModel?.step5bf?.imgValue,
            layoutId = elbedexModel?.step5bf?.layoutId)
    }

    /**
     * buildModel runs before super.onCreate, so the model exists before any view is built.
     * requireContext and getString work because the fragment is already attached when onCreate
     * runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // requireArguments throws when the fragment was created without arguments.
        val initialStep = requireArguments().getString("InitialStep")
        elbedexCode = requireArguments().getString("type")
        interventionType = InterventionType.fromString(requireArguments().getString("interventionType"))
        buildModel()
        // A non-null InitialStep seeds history with that one key, which onViewCreated then opens.
        // A saved state replaces it just below, so restoration wins over the argument.
        if (initialStep != null) {
            stepHistory.clear()
            stepHistory.add(initialStep)
        }

        savedInstanceState?.let {
            stepHistory.clear()
            // The saved list comes back through an unchecked cast. The permission counter defaults
            // to 0 when absent.
            stepHistory.addAll(savedInstanceState.getSerializable(STEP_TRAIN) as MutableList<String>)
            currentStep = it.getInt(PERMISSION_TRY, 0)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Releases the fragment's camera source after the superclass teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
    }

    /**
     * Stops only the preview's source and keeps the object, so onResume can restart it.
     */
    override fun onPause() {
        super.onPause()
        cameraPreview?.cameraSource?.stop()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the camera stopped on pause, only while the scanner preview is still displayed.
        if (cameraPreview?.isAttachedToWindow == true) {
            startCameraSource()
        }
    }

    /**
     * requestCode, permissions and grantResults are not read. The camera permission is checked
     * again directly, and the scanner screen is rebuilt only if it is now granted. A denial leaves
     * the current screen as it is.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        val permission = CAMERA_PERMISSIONS[0]
        if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
            showQrScanner()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Saves the history under STEP_TRAIN and the permission counter under PERMISSION_TRY. The
     * ArrayList is stored as a Serializable.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(STEP_TRAIN, stepHistory as Serializable)
        outState.putInt(PERMISSION_TRY, currentStep)
        super.onSaveInstanceState(outState)
    }

    /**
     * Content is hidden while the step is drawn and shown once it is done.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentShown(false, true)
        if (stepHistory.isNotEmpty()) {
            // The last key is removed before goToStep because the screen's own strip call appends
            // it again. Example: [1, 2, 3] becomes [1, 2], step 3 is redrawn, and the list is [1,
            // 2, 3] with Previous bound.
            val step = stepHistory.removeAt(stepHistory.lastIndex)
            goToStep(step)
        } else {
            // With an empty history and no model, nothing is drawn before the content is shown.
            if (elbedexModel != null) {
                showIntroStep()
            }
        }

        setContentShown(true, true)

        // Installation status update
        viewModel.installationStatus.observe(
            viewLifecycleOwner, FunctionObserver(InstallationStatusHandler(this))
        )

        // Observed with viewLifecycleOwner, so these observers end with the view and are
        // registered again on each new view. Each handler receives this fragment, and the event
        // handler also gets 1.
        viewModel.configStatus.observe(
            viewLifecycleOwner, FunctionObserver(InstallationEventHandler(this, 1))
        )

        // installationInfos updates go to InterventionTypeHandler with this fragment.
        viewModel.installationInfos.observe(viewLifecycleOwner, FunctionObserver(InterventionTypeHandler(this)))
    }

    /**
     * Leads to 8. Bullet and numbered labels are both passed, and each row appears only if the
     * model sets it.
     */
    fun showStep7() {
        bindStepView(this, 7, elbedexModel?.maxStep,
            "7", "8",
            elbedexModel?.step7?.title,
            elbedexModel?.step7?.subtitle,
            bpLabel1 = elbedexModel?.step7?.bpLabel1,
            bpLabel2 = elbedexModel?.step7?.bpLabel2,
            msg = elbedexModel?.step7?.messageTitle,
            imgUrl = elbedexModel?.step7?.imgValue,
            layoutId = elbedexModel?.step7?.layoutId,
            stepLabel1 = elbedexModel?.step7?.number1Label,
            stepLabel2 = elbedexModel?.step7?.number2Label,
            labelDesc = elbedexModel?.step7?.subtitleDescription,
            stepLabel1Desc = elbedexModel?.step7?.number1LabelDescription)
    }

    /**
     * The Next target depends on the code: LB5 goes through 8A before 9, and every other code goes
     * straight to 9. == on a String? is exact and case-sensitive.
     */
    fun showStep8() {
        bindStepView(this, 8, elbedexModel?.maxStep,
            "8", if (elbedexCode == ElbedexModelEnum.LB5.code) "8A" else "9",
            elbedexModel?.step8?.title,
            elbedexModel?.step8?.subtitle,
            msg = elbedexModel?.step8?.messageTitle,
            msgDesc = elbedexModel?.step8?.messageTitleDescription,
            imgUrl = elbedexModel?.step8?.imgValue,
            layoutId = elbedexModel?.step8?.layoutId,
            stepLabel1 = elbedexModel?.step8?.number1Label,
            stepLabel2 = elbedexModel?.step8?.number2Label,
            stepLabel1Desc = elbedexModel?.step8?.number1LabelDescription,
            stepLabel2Desc = elbedexModel?.step8?.number2LabelDescription,
            titleDesc = elbedexModel?.step8?.titleDescription)
    }

    /**
     * Shown between 8 and 9 for LB5. Its position comes from step8a.current, 9 for LB5, so Étape
     * 9/15. A missing value gives 0, which switches the strip to its position-0 layout.
     */
    fun showStep8a() {
        bindStepView(this, elbedexModel?.step8a?.current ?: 0, elbedexModel?.maxStep,
            "8A", "9",
            elbedexModel?.step8a?.title,
            elbedexModel?.step8a?.subtitle,
            msg = elbedexModel?.step8a?.messageTitle,
            msgDesc = elbedexModel?.step8a?.messageTitleDescription,
            imgUrl = elbedexModel?.step8a?.imgValue,
            layoutId = elbedexModel?.step8a?.layoutId,
            titleDesc = elbedexModel?.step8a?.titleDescription,
            labelDesc = elbedexModel?.step8a?.subtitleDescription)
    }

    /**
     * Configuration waiting screen. sTag and lastStep are both STEP_CONFIG, so the strip takes its
     * last-step branch.
     */
    fun showConfigStep() {
        // Fibre boxes use fixed step numbers, other models take them from the elbedex model
        val startStep: Int = if (viewModel.isBoitierFibre())
            18 else
                elbedexModel?.startupStep?.current ?: 0
        // Example for LB5: position 13 from startupStep and maximum 15. A fibre box gives 18 of
        // 19.
        val maxStep: Int? = if (viewModel.isBoitierFibre()) 19 else elbedexModel?.maxStep

        bindStepView(this, startStep, maxStep,
            "STEP_CONFIG", "STEP_CONFIG",
            elbedexModel?.configStep?.title,
            elbedexModel?.configStep?.subtitle,
            imgUrl = elbedexModel?.configStep?.imgValue,
            layoutId = elbedexModel?.configStep?.layoutId)
        // These as casts throw when the layout lacks the views, unlike the safe lookups used
        // elsewhere.
        val progressBar = contentView.findViewById(R.id.fragment_zenlania_install_generic_progress) as ProgressBar
        val label = contentView.findViewById(R.id.fragment_zenlania_generic_label) as TextView
        // launchConfigTimer starts here, and its progress is observed on progressCount, the same
        // LiveData the startup screen watches, this time through CountdownUpdater.
        viewModel.launchConfigTimer()
        viewModel.progressCount.observe(viewLifecycleOwner,
            CountdownUpdater(this, label, progressBar))

        // This is the second strip call after bindStepView's. The repeated key adds nothing to
        // history.
        showProgressIndicator(startStep, maxStep,
            "STEP_CONFIG", "STEP_CONFIG", null, null)
        // Tracks the config page according to the intervention type
        when (interventionType ?: null) {
            // Only the two PLP_AU_PM types are tracked, each with its own event name and pair of
            // ids.
            InterventionType.PLP_AU_PM_WITHOUT_CUSTOMER_AT_HOME -> {
                AnalyticsTracker.trackEvent(
                    376, "formulaire", "configuration_en_cours_plp_sans_presence", "installation_elbedex",
                    null, null,
                    if (UrlResolver.useSoshTheme) "cnRdf3t9" else "FOzj0DfZ",
                    null
                )
            }
            InterventionType.PLP_AU_PM_WITH_CUSTOMER_AT_HOME -> {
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




    /**
     * Shows the connection error feedback.
     */
    fun showConnectionError() {
        // clearState runs before the layout switch. The position is fixed at 14 while the maximum
        // comes from the model, and the equal keys put the strip in its last-step branch.
        viewModel.clearState()
        setContentView(R.layout.fragment_generic_error)
        showProgressIndicator(
            14,
            elbedexModel?.maxStep,
            "STEP_CONNEXION_ERROR",
            "STEP_CONNEXION_ERROR",
            null,
            null,
        )
        val ofvStepConnexionErrorFeeback: Ob1FeedbackView = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
        ofvStepConnexionErrorFeeback.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
        // Title and subtitle are stored on stepError and turned into resource ids with toInt for
        // setText. A missing stepError leaves the layout's texts in place.
        elbedexModel?.stepError?.title?.toInt()?.let { title ->
            ofvStepConnexionErrorFeeback.tvTitle.setText(title)
        }
        elbedexModel?.stepError?.subtitle?.toInt()?.let { subtitle ->
            ofvStepConnexionErrorFeeback.tvSimpleDescription.setText(subtitle)
        }
        // setVisibility(0) is View.VISIBLE.
        ofvStepConnexionErrorFeeback.btDefault.setVisibility(0)
        ofvStepConnexionErrorFeeback.btDefault.setText(R.string.zenlania_install_ok_button)
        ofvStepConnexionErrorFeeback.btDefault.setContentDescription(getString(R.string.zenlania_install_ok_button_description))
        // The only action offered: CloseActivityOnTap receives this fragment.
        ClickBinder.bind(ofvStepConnexionErrorFeeback.btDefault, CloseActivityOnTap(this))
    }

    /**
     * Success end screen. Both the button and, through setFinishBehaviour, the toolbar close run
     * FinishClickListener.
     */
    fun showDone() {
        viewModel.clearState()
        setContentView(R.layout.fragment_generic_error)
        showProgressIndicator(
            14,
            elbedexModel?.maxStep,
            "DONE",
            "DONE",
            null,
            null,
        )
        // Tracked as a confirmation page each time the screen is drawn.
        AnalyticsTracker.trackPage(376, "confirmation", "elbedex_connectee_installation_elbedex", "installation_elbedex", null, null, if (UrlResolver.useSoshTheme) "llT1wOaA" else "O5jhrGvI", null)
        val ofvStepDoneFeedback: Ob1FeedbackView = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
        ofvStepDoneFeedback.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        elbedexModel?.stepDone?.title?.toInt()?.let { title ->
            ofvStepDoneFeedback.tvTitle.setText(title)
        }
        elbedexModel?.stepDone?.subtitle?.toInt()?.let { subtitle ->
            ofvStepDoneFeedback.tvSimpleDescription.setText(subtitle)
        }
        ofvStepDoneFeedback.btDefault.setVisibility(0)
        ofvStepDoneFeedback.btDefault.setText(R.string.zenlania_install_ok_button)
        ofvStepDoneFeedback.btDefault.setContentDescription(getString(R.string.zenlania_install_ok_button_description))
        ClickBinder.bind(ofvStepDoneFeedback.btDefault, FinishClickListener(this))
        // The close action calls requireView only when it runs, so it needs the view to still
        // exist at that moment.
        setFinishBehaviour(bUseValidationFlow = true, bCloseActivity = true)
    }

    /**
     * How the toolbar close ends the flow from the current screen: with bUseValidationFlow it
     * goes through the tracked finish of the done button (FinishClickListener); otherwise, with
     * bCloseActivity, it simply closes the activity. Needs a SinglePaneActivity host.
     */
    fun setFinishBehaviour(bUseValidationFlow: Boolean, bCloseActivity: Boolean) {
        // Returns silently when the host is not a SinglePaneActivity. bUseValidationFlow wins when
        // both flags are true, and with both false nothing is changed.
        val host = activity as? SinglePaneActivity ?: return
        if (bUseValidationFlow) {
            host.setupCloseAction { FinishClickListener(this).invoke(requireView()) }
        } else if (bCloseActivity) {
            host.setupCloseAction(null)
        }
    }

    /**
     * Failure end screen with ERROR status and a continue button that closes through
     * CloseActivityOnTap. The page is tracked only for the PLP types, each with its own page name.
     */
    fun showInstallKo() {
        viewModel.clearState()
        setContentView(R.layout.fragment_generic_error)
        showProgressIndicator(
            14,
            elbedexModel?.maxStep,
            "STEP_INSTALL_KO",
            "STEP_INSTALL_KO",
            null,
            null,
        )
        val ofvGenericError: Ob1FeedbackView = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
        ofvGenericError.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        elbedexModel?.stepInstallKo?.title?.toInt()?.let { title ->
            ofvGenericError.tvTitle.setText(title)
        }
        elbedexModel?.stepInstallKo?.subtitle?.toInt()?.let { subtitle ->
            ofvGenericError.tvSimpleDescription.setText(subtitle)
        }
        ofvGenericError.btDefault.setVisibility(0)
        ofvGenericError.btDefault.setText(R.string.btn_continue)
        ofvGenericError.btDefault.setContentDescription(getString(R.string.zenlania_install_ok_button_description))
        ClickBinder.bind(ofvGenericError.btDefault, CloseActivityOnTap(this))
        when (interventionType) {
            InterventionType.PLP_AU_PM_WITHOUT_CUSTOMER_AT_HOME -> {
                AnalyticsTracker.trackPage(376, "erreur", "elbedex_sans_reponse_installation_elbedex", "installation_elbedex", null, null, if (UrlResolver.useSoshTheme) "I2Hu3ZMm" else "BHVwXgsh", null)
            }
            InterventionType.PLP_AU_PM_WITH_CUSTOMER_AT_HOME -> {
                AnalyticsTracker.trackPage(376, "erreur", "mise_en_ligne_erreur_plp_avec_presence", "installation_elbedex", null, null, if (UrlResolver.useSoshTheme) "fDS9Celi" else "MhzTHbaj", null)
            }
            else -> {}
        }
    }

    /**
     * Shows the no-scan step: three cases, each with an optional animated variant.
     */
    fun showNoScanStep() {
        // With a null layoutId the current contentView stays in place, and all the lookups below run
        // against it.
        elbedexModel?.stepNoScan?.layoutId?.toInt()?.let { setContentView(it) }
        val f2llNext = contentView.findViewById<View>(R.id.progress_indicator_layout_bt_next)
        val f2llStep = contentView.findViewById<View>(R.id.progress_indicator_layout_tv_step)
        val ofvNoscanTitle = contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step_noscan_title)
        // Each case has a static row and an animated twin. A twin is made visible only when its
        // animation name is set.
        val irbCase1 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_noscan_case1)
        val irbCase1Anim = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_noscan_case1_anim)
        val irbCase2 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_noscan_case2)
        val irbCase2Anim = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_noscan_case2_anim)
        val irbCase3 = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_noscan_case3)
        val irbCase3Anim = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.fragment_zenlania_install_step_noscan_case3_anim)
        val ofvMessageErrorCase = contentView.findViewById<Ob1MessageView>(R.id.fragment_zenlania_noscan_case_error)

        elbedexModel?.stepNoScan?.title?.toInt()?.let { title ->
            ofvNoscanTitle.text = getString(title)
        }
        // titleItem1 to titleItem3 are set only in the NAUTILUS catalogue. REGLISSE and LB6 give a
        // single title instead, so their rows keep the layout's texts.
        elbedexModel?.stepNoScan?.titleItem1?.let { titleItem1 ->
            irbCase1.tvTitle?.text = getString(titleItem1)
        }
        elbedexModel?.stepNoScan?.titleItem2?.let { titleItem2 ->
            irbCase2.tvTitle?.text = getString(titleItem2)
        }
        elbedexModel?.stepNoScan?.titleItem3?.let { titleItem3 ->
            irbCase3.tvTitle?.text = getString(titleItem3)
        }
        (irbCase1.checkable as RadioButton?)?.setOnCheckedChangeListener(
                RadioGroupMessageListener(irbCase2, irbCase2Anim, irbCase3, irbCase3Anim, irbCase1Anim, ofvMessageErrorCase),
                )
        (irbCase1Anim.checkable as RadioButton?)?.setOnCheckedChangeListener(RadioGroupListener(irbCase2, irbCase2Anim, irbCase3, irbCase3Anim, irbCase1))
        (irbCase2.checkable as RadioButton?)?.setOnCheckedChangeListener(
                RadioGroupMessageCopyListener(irbCase1, irbCase1Anim, irbCase3, irbCase3Anim, irbCase2Anim, ofvMessageErrorCase),
                )
        (irbCase2Anim.checkable as RadioButton?)?.setOnCheckedChangeListener(RadioGroupCheckListener(irbCase1, irbCase1Anim, irbCase3, irbCase3Anim, irbCase2))
        (irbCase3.checkable as RadioButton?)?.setOnCheckedChangeListener(
                RadioGroupMessageAltListener(irbCase1, irbCase1Anim, irbCase2, irbCase2Anim, irbCase3Anim, ofvMessageErrorCase),
                )
        (irbCase3Anim.checkable as RadioButton?)?.setOnCheckedChangeListener(RadioGroupPartialListener(irbCase1, irbCase1Anim, irbCase2, irbCase2Anim))

        // Each static row gets its imgN. For NAUTILUS and REGLISSE only cases 1 and 2 have
        // animations, so case 3's twin keeps its layout visibility.
        ImageLoader.displayImage(
                context,
                irbCase1.ivDrawableRight,
                elbedexModel?.stepNoScan?.img1,
                null,
        )
        elbedexModel?.stepNoScan?.img1Anim?.let { imgAnimStep1 ->
            irbCase1Anim.setVisibility(0)
            irbCase1Anim.ivDrawableRight?.let {
                ImageLoader.loadImageDelayed(context, it, imgAnimStep1, 0, true, true)
            }
        }

        ImageLoader.displayImage(
                context,
                irbCase2.ivDrawableRight,
                elbedexModel?.stepNoScan?.img2,
                null,
        )
        elbedexModel?.stepNoScan?.img2Anim?.let { imgAnimStep2 ->
            irbCase2Anim.setVisibility(0)
            irbCase2Anim.ivDrawableRight?.let {
                ImageLoader.loadImageDelayed(context, it, imgAnimStep2, 0, true, true)
            }
        }

        ImageLoader.displayImage(
                context,
                irbCase3.ivDrawableRight,
                elbedexModel?.stepNoScan?.img3,
                null,
        )
        elbedexModel?.stepNoScan?.img3Anim?.let { imgAnimStep3 ->
            irbCase3Anim.setVisibility(0)
            irbCase3Anim.ivDrawableRight?.let {
                ImageLoader.loadImageDelayed(context, it, imgAnimStep3, 0, true, true)
            }
        }
        // setVisibility(8) is View.GONE. The strip call just below then sets this same step text
        // to INVISIBLE.
        f2llStep.setVisibility(8)
        // Position 0 with an empty lastStep: the strip uses its position-0 layout, and STEP_NOSCAN
        // is appended to history.
        showProgressIndicator(
            0,
            14,
            "STEP_NOSCAN",
            "",
            null,
            null,
        )
        // Bound after the strip call. The handler receives the three static rows, not the animated
        // twins, plus the error view.
        ClickBinder.bind(f2llNext!!, NoScanCaseClickListener(irbCase1, this, irbCase2, irbCase3, ofvMessageErrorCase))
    }

    /**
     * Shows the success feedback of the PLP PM at-home installation.
     */
    fun showPlpPmAtHomeDone() {
        // Feedback screen for the at-home PLP case. Each text and bullet appears only when the
        // matching field of stepPLPAuPMAtHomeDone is set, and is converted to a resource id with
        // toInt.
        viewModel.clearState()
        setContentView(R.layout.fragment_zenlania_install_generic_feedback)
        showProgressIndicator(
            14,
            elbedexModel?.maxStep,
            "STEP_PLP_PM_AT_HOME_DONE",
            "STEP_PLP_PM_AT_HOME_DONE",
            null,
            null,
        )
        // contentView and every view are read with safe calls here, so a missing view just skips
        // its update.
        val ofvGeneric = contentView?.findViewById<Ob1FeedbackView>(R.id.fragment_zenlania_generic_ofv)
        ofvGeneric?.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        elbedexModel?.stepPLPAuPMAtHomeDone?.title?.toInt()?.let { title ->
            ofvGeneric?.tvTitle?.text = getString(title)
            ofvGeneric?.tvTitle?.setVisibility(0)
        }
        elbedexModel?.stepPLPAuPMAtHomeDone?.subtitle?.toInt()?.let { subtitle ->
            ofvGeneric?.tvSimpleDescription?.text = getString(subtitle)
            ofvGeneric?.tvSimpleDescription?.setVisibility(0)
        }

        val f2btvTip1Line1 = contentView?.findViewById<TextView>(R.id.fragment_zenlania_generic_bptv_1)
        elbedexModel?.stepPLPAuPMAtHomeDone?.bpLabel1?.toInt()?.let { bpLabel1InstallPH: Int ->
            f2btvTip1Line1?.text = getString(bpLabel1InstallPH)
            f2btvTip1Line1?.setVisibility(0)
        }

        val f2btvTip2Line1 = contentView?.findViewById<TextView>(R.id.fragment_zenlania_generic_bptv_2)
        elbedexModel?.stepPLPAuPMAtHomeDone?.bpLabel2?.toInt()?.let { bpLabel2InstallPH: Int ->
            f2btvTip2Line1?.text = getString(bpLabel2InstallPH)
            f2btvTip2Line1?.setVisibility(0)
        }
        val but = contentView?.findViewById<Button>(R.id.fragment_zenlania_generic_close_btn)
        // The close button runs OfferActionsFunction with this fragment and 2.
        but?.let { ClickBinder.bind(it) { v -> OfferActionsFunction(this, 2).invoke(v) } }
        AnalyticsTracker.trackPage(376, "confirmation", "branchement_elbedex_plp_ok_avec_presence", "installation_elbedex", null, null, if (UrlResolver.useSoshTheme) "Dfr1FoLn" else "NMpJmCyf", null)
    }



    /**
     * Feedback for the PLP case without the customer. Both bullet rows are hidden outright, and
     * the close button uses CloseActivityOnClick.
     */
    fun showPlpFeedback() {
        viewModel.clearState()
        setContentView(R.layout.fragment_zenlania_install_generic_feedback)

        val maxStep = elbedexModel?.maxStep
        showProgressIndicator(14, maxStep, "STEP_PLP_PM_DONE", "STEP_PLP_PM_DONE", null, null)

        val ll = contentView

        val ofv: Ob1FeedbackView? = ll?.findViewById<Ob1FeedbackView>(R.id.fragment_zenlania_generic_ofv)
        ofv?.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        elbedexModel?.stepPLPAuPMDone?.title?.let {
            val resId = it.toInt()
            ofv?.tvTitle?.text = getString(resId)
            ofv?.tvTitle?.visibility = View.VISIBLE
        }
        elbedexModel?.stepPLPAuPMDone?.subtitle?.let {
            val resId = it.toInt()
            ofv?.tvSimpleDescription?.text = getString(resId)
            ofv?.tvSimpleDescription?.visibility = View.VISIBLE
        }
        val rpl1 = ll?.findViewById<LinearLayout>(R.id.fragment_zenlania_generic_bpl_1)
        rpl1?.visibility = View.GONE
        val rpl2 = ll?.findViewById<LinearLayout>(R.id.fragment_zenlania_generic_bpl_2)
        rpl2?.visibility = View.GONE

        val close = ll?.findViewById<Button>(R.id.fragment_zenlania_generic_close_btn)
        close?.let { ClickBinder.bind(it, CloseActivityOnClick(this)) }

        // Uses the named-argument trackEvent overload with one of two ids chosen by the
        // UrlResolver theme flag.
        AnalyticsTracker.trackEvent(
            "confirmation",
            "branchement_elbedex_plp_ok_sans_presence",
            "installation_elbedex",
            trackingId = if (UrlResolver.useSoshTheme) "IoVRZqdX" else "DPUICN7D"
        )
    }

    /**
     * Scanner screen. It is also re-entered from onRequestPermissionsResult once the permission is
     * granted, so the layout, tracking and lookups all run again then.
     */
    fun showQrScanner() {
        setContentView(R.layout.fragment_zenlania_install_step_scan_qrcode)
        val title = contentView!!.findViewById<Ob1ListItem>(R.id.zenlania_qrcode_title)
        elbedexModel?.stepQRScan?.title?.let {
            val resId = it.toInt()
            title.setTitle(getString(resId))
        }
        // Bold is applied even when no title text was set.
        title.tvTitle.setTypeface(title.tvTitle.typeface, Typeface.BOLD)

        AnalyticsTracker.trackEvent(
            "digital_home",
            StringUtils.concat("scan_qrcode_installation_elbedex", familyTag),
            StringUtils.concat("installation_elbedex", familyTag),
            trackingId = when (elbedexCode) {
                // when compares with equals, so codes must match exactly. NAUTILUS sends a null
                // id, and any other code, null included, takes the last pair.
                ElbedexModelEnum.REGLISSE.code -> if (UrlResolver.useSoshTheme) "xaNQV7Pr" else "gysI5EeA"
                ElbedexModelEnum.NAUTILUS.code -> null
                else -> if (UrlResolver.useSoshTheme) "bKW9XorR" else "An2RIk0L"
            }
        )

        //hide the bottom part : bt and description
        contentView!!.findViewById<View>(R.id.progress_indicator_layout_bt_next).visibility = View.GONE
        // The step text hidden here is set to INVISIBLE again by the position-0 strip call below.
        // Next stays GONE because that branch does not change it.
        contentView!!.findViewById<View>(R.id.progress_indicator_layout_tv_step).visibility = View.GONE
        // STEP_SCAN_QR joins history. The empty lastStep never matches, but position 0 already
        // selects the first branch.
        showProgressIndicator(0, maxStep = 14, "STEP_SCAN_QR", "", null, null)

        // Preview and overlay are looked up before any camera work, because createCameraSource
        // needs the overlay.
        cameraPreview = contentView!!.findViewById<CameraSourcePreview>(R.id.preview_view)
        graphicOverlay = contentView!!.findViewById<GraphicOverlay>(R.id.graphic_overlay)

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        val permissions = CAMERA_PERMISSIONS
        if (ContextCompat.checkSelfPermission(requireActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource()
        } else {
            val allNeedPermissions = ArrayList<String>()
            if (ContextCompat.checkSelfPermission(requireActivity(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                allNeedPermissions.add(permissions[0])
            }

            // At most two requests with request code 1. With currentStep 0 it asks and becomes 1,
            // with 1 it asks and becomes 2, and from 2 on no request is made and the screen stays
            // without a camera.
            if (!allNeedPermissions.isEmpty() && currentStep <= 1) {
                currentStep++
                requestPermissions(
                    allNeedPermissions.toTypedArray(),
                    1)
            }
        }

        // The no-QR message's action text comes from stepQRScan.subtitle through toInt. A null
        // subtitle passes null to setAction.
        val omv = contentView!!.findViewById<Ob1MessageView>(R.id.zenlania_qrcode_omv_noqr)
        omv.setAction(elbedexModel?.stepQRScan?.subtitle?.let { getString(it.toInt()) })
        omv.btAction.contentDescription = getString(R.string.zenlania_qrcode_action_description)

        // The action button's listener receives only this fragment.
        ClickBinder.bind(omv.btAction, ScanQrClickListener(this))
    }

    /**
     * Builds the source once, with the overlay found by showQrScanner, then installs a fresh
     * BarcodeScanProcessor that receives this fragment.
     */
    private fun createCameraSource() {
        if (cameraSource == null) {
            cameraSource = CameraSource(requireActivity(), graphicOverlay!!)
        }
        try {
            val source = cameraSource!!
            val imageProcessor = BarcodeScanProcessor(requireActivity(), this)
            // Replace the frame processor, stopping the previous one
            synchronized(source.processorLock) {
                // Clearing the overlay, stopping the old processor and setting the new one all
                // happen under the source's processorLock, so any code taking the same lock sees
                // either the old processor or the new one.
                source.graphicOverlay.clear()
                source.frameProcessor?.stop()
                source.frameProcessor = imageProcessor
            }
        } catch (e: Exception) {
            // A failure only shows a toast. startCameraSource is still called below.
            Toast.makeText(requireContext(),
                "Can not create image processor: ${e.message}",
                Toast.LENGTH_LONG).show()
        }
        // Called after every attempt, successful or not, and it does nothing when cameraSource is
        // null.
        startCameraSource()
    }

    /**
     * Starts the camera preview with the camera source, if it exists.
     * On failure the camera source is released.
     */
    private fun startCameraSource() {
        if (cameraSource != null) {
            try {
                // The preview must exist here (!!). onResume calls this only while the preview is
                // attached.
                val preview = cameraPreview!!
                val source = cameraSource!!
                preview.overlay = graphicOverlay
                preview.cameraSource = source
                // startRequested is set, and the overlay and source attached, before startIfReady
                // is called.
                preview.startRequested = true
                preview.startIfReady()
            } catch (e: IOException) {
                // Only IOException is caught. After the release the field is cleared, so the next
                // createCameraSource builds a new source.
                cameraSource!!.release()
                cameraSource = null
            }
        }
    }

    companion object {
        /**
         * Exposed as a plain static field so Java callers can read it without the Companion
         * accessor. Only the first entry is checked when a permission result arrives.
         */
        @JvmField
        val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        /**
         * Shared renderer for the generic step layouts. It does nothing when layoutId is null: no
         * layout change, no history entry, no button binding. Otherwise it inflates the layout,
         * hides every optional block, shows each block whose argument is non-null, draws the strip
         * and hides a feedback view when identPbStep1 asks for it. Callers that pass arguments by
         * position depend on this exact parameter order.
         */
        @JvmStatic
        fun bindStepView(f: InstallStepFragment,
                         step: Int,
                         maxStep: Int?,
                         sTag: String?,
                         lastStep: String?,
                         @StringRes title: Int?,
                         @StringRes label: Int? = null,
                         @StringRes bpLabel1: Int? = null,
                         @StringRes bpLabel2: Int? = null,
                         @StringRes msg: Int? = null,
                         imgUrl: String? = null,
                         imgGifUrl: String? = null,
                         messageWarning: Boolean? = false,
                         @LayoutRes layoutId: Int?,
                         cfdsId: String? = null,
                         episodeName: String? = null,
                         @StringRes titleNext: Int? = null,
                         @StringRes stepLabel1: Int? = null,
                         @StringRes stepLabel2: Int? = null,
                         @StringRes msgDesc: Int? = null,
                         @StringRes labelDesc: Int? = null,
                         @StringRes titleDesc: Int? = null,
                         @StringRes stepLabel1Desc: Int? = null,
                         @StringRes stepLabel2Desc: Int? = null,
                         @StringRes subtitle: Int? = null) {
            layoutId?.let {
                // setContentView replaces contentView, so it must run before any findViewById below.
                // Otherwise the lookups would hit the previous layout.
                f.setContentView(it)

                val context = f.requireContext()
                val view: View = f.contentView

                // The main image view must exist in every layout passed here, since its visibility
                // is set without a safe call. The anim view is required only when imgGifUrl is
                // set.
                val illustrationImageView = view.findViewById<ImageView>(R.id.fragment_zenlania_install_generic_img)
                val illustrationImageAnim = view.findViewById<ImageView>(R.id.fragment_zenlania_install_generic_img_anim)
                val illustrationImagePb = view.findViewById<ProgressBar>(R.id.fragment_zenlania_install_generic_patience)
                illustrationImageView.visibility = View.GONE
                illustrationImageAnim?.visibility = View.GONE
                illustrationImagePb?.visibility = View.GONE

                // displayImage receives the patience ProgressBar that was hidden just above.
                imgUrl?.let {
                    ImageLoader.displayImage(context, illustrationImageView, imgUrl, illustrationImagePb)
                }
                imgGifUrl?.let {
                    ImageLoader.loadImage(context, illustrationImageAnim!!, imgGifUrl)
                }

                val titleView = view.findViewById<TextView>(R.id.fragment_zenlania_generic_title)
                val titleNextView = view.findViewById<TextView>(R.id.fragment_zenlania_generic_title_next)
                val labelView = view.findViewById<TextView>(R.id.fragment_zenlania_generic_label)
                val labelSubView = view.findViewById<TextView>(R.id.fragment_zenlania_generic_sub_label)
                val messageView = view.findViewById<Ob1MessageView>(R.id.fragment_zenlania_generic_omv)
                val bulletPoint1View = view.findViewById<View>(R.id.fragment_zenlania_generic_bpl_1)
                val bulletPoint2View = view.findViewById<View>(R.id.fragment_zenlania_generic_bpl_2)
                val stepLab1View = view.findViewById<View>(R.id.fragment_zenlania_install_step_ll_nbr1)
                val stepLab1TxtView = view.findViewById<TextView>(R.id.fragment_zenlania_install_step_tv_1_label)
                val stepLab2View = view.findViewById<View>(R.id.fragment_zenlania_install_step_ll_nbr2)
                val stepLab2TxtView = view.findViewById<TextView>(R.id.fragment_zenlania_install_step_tv_2_label)

                // on cache par défaut
                titleView?.visibility = View.GONE
                labelSubView?.visibility = View.GONE
                labelView?.visibility = View.GONE
                messageView?.visibility = View.GONE
                bulletPoint1View?.visibility = View.GONE
                bulletPoint2View?.visibility = View.GONE
                titleNextView?.visibility = View.GONE
                // A non-null resource both shows its view and sets its text, so any view used this
                // way must exist in the layout.
                title?.let {
                    titleView.visibility = View.VISIBLE
                    titleView.setText(it)
                }
                // Descriptions are applied even when the matching text is null and its view stays
                // hidden.
                titleDesc?.let {
                    titleView.contentDescription = context?.getString(it)
                }
                label?.let {
                    labelView.visibility = View.VISIBLE
                    labelView.setText(it)
                }
                subtitle?.let {
                    labelSubView.visibility = View.VISIBLE
                    labelSubView.setText(it)
                }
                labelDesc?.let {
                    labelView.contentDescription = context?.getString(it)
                }
                bpLabel1?.let {
                    bulletPoint1View.visibility = View.VISIBLE
                    val bulletPointView1TextView = view.findViewById<TextView>(R.id.fragment_zenlania_generic_bptv_1)
                    bulletPointView1TextView.setText(it)
                }
                bpLabel2?.let {
                    bulletPoint2View.visibility = View.VISIBLE
                    val bulletPointView2TextView = view.findViewById<TextView>(R.id.fragment_zenlania_generic_bptv_2)
                    bulletPointView2TextView.setText(it)
                }
                // Example: msg M, msgDesc null and messageWarning true give WARNING status and a
                // description of Attention followed by M's text. With msgDesc D, D's text is used
                // instead. false or null gives the Information prefix and leaves the status as is.
                msg?.let {
                    messageView.visibility = View.VISIBLE
                    if (messageWarning == true) {
                        messageView.setStatus(Ob1MessageView.MessageStatus.WARNING)
                        messageView.contentDescription = "Attention " + context?.getString(msgDesc ?: it)
                    } else {
                        messageView.contentDescription = "Information " + context?.getString(msgDesc ?: it)
                    }
                    messageView.setTitle(it)
                }
                titleNext?.let {
                    titleNextView.visibility = View.VISIBLE
                    titleNextView.setText(it)
                }
                stepLabel1?.let {
                    stepLab1View.visibility = View.VISIBLE
                    stepLab1TxtView.setText(it)
                }
                stepLabel1Desc?.let {
                    stepLab1View.contentDescription = context?.getString(it)
                }
                stepLabel2?.let {
                    stepLab2View.visibility = View.VISIBLE
                    stepLab2TxtView.setText(it)
                }
                stepLabel2Desc?.let {
                    stepLab2View.contentDescription = context?.getString(it)
                }

                // Drawn after all views are filled. This appends sTag to history and binds
                // Previous and Next.
                f.showProgressIndicator(step, maxStep, sTag, lastStep, cfdsId, episodeName)

                // Si on aune erreur d'identification dans le modèle de la elbedex, et que cela à générer un feedback,
                // on le récupcupère ici afin de le masquer
                val errorFeedback: Ob1FeedbackView? = f.elbedexModel?.identPbStep1?.run {
                    if (hasFeedback) f.contentView?.findViewById<Ob1FeedbackView>(R.id.fragment_zenlania_generic_ofv) else null
                }

                errorFeedback?.run {
                    tvTitle?.visibility = View.GONE
                    tvSimpleDescription?.visibility = View.GONE
                }
            }
        }
        /**
         * Step keys shared with goToStep. Each must stay equal to the literal key used there.
         */
        const val STEP_10A = "10A"
        const val STEP_10B = "10B"
        const val STEP_10C = "10C"
        const val STEP_10D = "10D"
        /**
         * The fibre-box keys are private and used only by the Bf configure variants.
         */
        private const val STEP_10ABF = "10A_BF"
        private const val STEP_10BBF = "10B_BF"
        private const val STEP_10CBF = "10C_BF"
        private const val STEP_10DBF = "10D_BF"
        const val STEP_11 = "11"
        private const val STEP_11BF = "11_BF"
        /**
         * Key of the startup screen, used by configureStep11 as its Next target.
         */
        const val STEP_STARTUP = "STEP_STARTUP"
        /**
         * Bundle key under which stepHistory is saved and restored.
         */
        const val STEP_TRAIN = "stepTrain"
        /**
         * Bundle key of the camera permission request counter held in currentStep.
         */
        const val PERMISSION_TRY = "permissionTry"
    }
}
