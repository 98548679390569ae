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

/**
 * Générique Fragment, chargé de l'affichage d'une étape d'installation de la Elbedex
 */
class InstallStepFragment: IcsProgressFragment() {

    val viewModel: InstallationViewModel by viewModels()

    var graphicOverlay: GraphicOverlay? = null

    var currentStep: Int = 0
    var elbedexCode: String? = null
    var interventionType: InterventionType? = null
    var elbedexModel: LBModel? = null

    var cameraSource: CameraSource? = null
    var cameraPreview: CameraSourcePreview? = null

    val stepHistory = ArrayList<String?>()

    var familyTag: String = ""

    companion object {
        @JvmField
        val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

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
            // With a null layoutId nothing is bound at all: no layout change, no progress
            // indicator and no step-history entry.
            layoutId?.let {
                // setLayout replaces contentView, so it must run before any findViewById below.
                // Otherwise the lookups would hit the previous layout.
                f.setLayout(it)

                val context = f.requireContext()
                val view: View = f.contentView

                val illustrationImageView = view.findViewById<ImageView>(R.id.fragment_zenlania_install_generic_img)
                val illustrationImageAnim = view.findViewById<ImageView>(R.id.fragment_zenlania_install_generic_img_anim)
                val illustrationImagePb = view.findViewById<ProgressBar>(R.id.fragment_zenlania_install_generic_patience)
                // Every optional element is hidden first, then shown only when its resource
                // argument is non-null. A reused layout therefore never shows text left over from
                // an earlier step.
                illustrationImageView.visibility = View.GONE
                illustrationImageAnim?.visibility = View.GONE
                illustrationImagePb?.visibility = View.GONE

                imgUrl?.let {
                    ImageLoader.loadImageWithProgress(context, illustrationImageView, imgUrl, illustrationImagePb)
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
                title?.let {
                    titleView.visibility = View.VISIBLE
                    titleView.setText(it)
                }
                titleDesc?.let {
                    // Descriptions are applied independently of their text, so a view can get a
                    // description while it stays hidden.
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
                msg?.let {
                    messageView.visibility = View.VISIBLE
                    // messageWarning is nullable and only an explicit true selects the warning
                    // status. Otherwise the default status is kept. The spoken text uses msgDesc
                    // when given and falls back to msg.
                    if (messageWarning == true) {
                        messageView.status = Ob1MessageView.MessageStatus.WARNING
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

                // The progress indicator is bound after the content, so it finds the navigation
                // views of the layout just set.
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
    }

    fun showStartupStep() {
        // Det'ermine le step à afficher pas défaut en sonction du modèle de la Elbedex.
        val step = if (viewModel.isBoitierFibre()) 17 else elbedexModel?.startupStep?.current ?: 0
        val max =  if (viewModel.isBoitierFibre()) 19 else elbedexModel?.maxStep
        val imgUrl = elbedexModel?.startupStep?.imgValue
        val titleValue = elbedexModel?.startupStep?.title
        val subValue = elbedexModel?.startupStep?.subtitle
        val layoutValue = elbedexModel?.startupStep?.layoutId

        bindStepView(f = this, step = step, maxStep = max, sTag = "STEP_STARTUP", lastStep = "STEP_STARTUP", title = titleValue,
                label = subValue,
                imgUrl = imgUrl,
                layoutId = layoutValue)

        val progressBar = contentView.findViewById<ProgressBar>(R.id.fragment_zenlania_install_generic_progress)
        val progressText = contentView.findViewById<TextView>(R.id.fragment_zenlania_generic_label)

        // The observer is bound to viewLifecycleOwner, so progress updates stop when the view is
        // destroyed, while the timer keeps running in the view model.
        viewModel.launchTimer()
        viewModel.progressCount.observe(viewLifecycleOwner, Observer(InstallProgressUpdater(this, progressText, progressBar)))

        // This repeats the indicator binding already done by bindStepView, but with null cfdsId
        // and episodeName. The next button is bound again with those values. The history stays
        // unchanged because the tag matches its last entry.
        showProgressIndicator(step, max, "STEP_STARTUP", "STEP_STARTUP", null, null)

        // Only the two final intervention types are tracked. The theme flag picks which identifier
        // is sent.
        when(interventionType) {
            InterventionType.FINAL_PRESENCE -> AnalyticsTracker.track(376, "formulaire", "demarrage_en_cours_plp_avec_presence", "installation_elbedex", null, null, if (UrlResolver.useSoshTheme) "PRgfzkNH" else "BsR9Mn7g", null)
            InterventionType.FINAL_ABSENCE -> AnalyticsTracker.track(376, "formulaire", "demarrage_en_cours_plp_sans_presence", "installation_elbedex", null, null, if (UrlResolver.useSoshTheme) "hlYXkhKL" else "ouax4Mer", null)
            else -> {}
        }
    }

    fun showWrongQrError() {
        // The camera is released before the layout is swapped, so the preview it feeds is not torn
        // down while still in use.
        releaseCamera()
        setContentView(R.layout.fragment_generic_error)

        val errorView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        with(errorView) {
            status = Ob1FeedbackView.FeedbackStatus.WARNING
            tvTitle.setText(R.string.zenlania_install_wrong_qr_title)
            tvSimpleDescription.setText(R.string.zenlania_install_wrong_qr_label)
            btDefault.visibility = View.VISIBLE
            btDefault.setText(R.string.zenlania_install_wrong_qr_button)
            ClickBinder.bind(btDefault, ErrorRetryListener(this@InstallStepFragment, 1))
        }

        setToolbarState(true, true)
    }

    fun showProgressIndicator(step: Int, maxStep: Int?, sTag: String?, lastStep: String?, cfdsId: String?, episodeName: String?) {
        val progressBar = contentView.findViewById<ProgressBar>(R.id.progress_indicator_layout_pb_value)
        val progressText: TextView? = contentView.findViewById(R.id.progress_indicator_layout_tv_step)
        val barSep: View? = contentView.findViewById(R.id.progress_indicator_layout_divider)
        val barPreviousButton: Button? = contentView.findViewById(R.id.progress_indicator_layout_bt_previous)
        val barNextButton: Button? = contentView.findViewById(R.id.progress_indicator_layout_bt_next)

        // The step == 0 check runs before the last-step check, so a waiting step keeps its
        // navigation buttons even when sTag equals lastStep.
        if (step == 0) {
            // Cas où l'on affiche l'étape de d'attente de démarrage, on demande juste à la personne d'attendre, pas besoin de request d'info
            // on supprime l'affichage du contoller de navigation
            barSep?.visibility = View.VISIBLE
            progressBar?.visibility = View.INVISIBLE
            progressText?.visibility = View.INVISIBLE
        } else if (sTag == lastStep) {
            // Ici on est dans le cas de la dernière étape
            barPreviousButton?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            barNextButton?.visibility = View.GONE
        } else {
            barSep?.visibility = View.INVISIBLE
            progressBar?.visibility = View.VISIBLE
            progressText?.visibility = View.VISIBLE

            if (maxStep != null) {
                // The max is set before the progress because ProgressBar clamps the progress to
                // the current max. Setting step 17 while the max was still lower would be cut
                // down.
                progressBar.max = maxStep
            }

            progressBar?.progress = step
        }

        // The label is written even when hidden. With step 3 and maxStep 9 it reads "Étape 3/9". A
        // null maxStep is printed as "null".
        progressText?.text = "Étape $step/$maxStep"

        when {
            // A tag is pushed only when it differs from the latest entry, so binding the same step
            // twice, as showStartupStep does, never grows the history. Its size then decides
            // whether back navigation is offered.
            stepHistory.isEmpty() || stepHistory.last() != sTag -> stepHistory.add(sTag)
        }

        // Size 1 means only the current tag is recorded, so there is no earlier step to return to.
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
            previousButton?.let { ClickBinder.bind(it, BackStepClickHandler(this)) }
        }

        /**Déclencher le signal de lecture de l'étape, qui donnera accès au bouton suivant pour la
         * navigation manuelles dans les étapes du contrôleur d'installation.
         */
        val nextButton: View? = contentView.findViewById(R.id.progress_indicator_layout_bt_next)
        nextButton?.let { ClickBinder.bind(it, TrackedRetryClickHandler(cfdsId, lastStep, this, episodeName)) }
    }
}
