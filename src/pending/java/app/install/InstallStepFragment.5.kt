package app.install

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.InterventionType
import com.orange.care.equipment.model.LBModel
import com.orange.care.equipment.model.ElbedexModelEnum
import com.orange.mysosh.R
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.util5.ClickBinder
import util.StringUtils

@Suppress("NestedBlockDepth", "TooManyFunctions")
class InstallStepFragment : IcsProgressFragment() {

    var elbedexCode: String? = null
    var interventionType: InterventionType? = null
    var elbedexModel: LBModel? = null

    val stepHistory = ArrayList<Int>()

    var familyTag: String = ""

    // ---------------------- Navigation ------------------------------------------------------

    fun showOpticalPbStep1() {
        // Only these two intervention types send a page event. Any other type, or null, sends
        // nothing but still shows the step.
        when (interventionType) {
            InterventionType.AUTO_CONNEXION -> {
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
            InterventionType.SEMI_AUTO -> {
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
        // messageTitleDescription, in their slots, so adding or dropping one shifts every value
        // after it. A missing step gives current 0.
        bindStepView(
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

    fun showOpticalPbStep3a() {
        bindStepView(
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

    fun showOpticalPbStep3b() {
        bindStepView(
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

    fun showOpticalPbStep3c() {
        bindStepView(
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
     * Unlike steps 3a, 3b and 3c, which all lead to "O_4", this step leads to "12".
     */
    fun showOpticalPbStep3d() {
        bindStepView(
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

    fun showIntroStep() {
        // Opening the intro resets the back history, so navigation restarts from here; nothing
        // else shown here clears it.
        stepHistory.clear()
        // The !! throws if elbedexModel has not been set before the intro is shown, so it must be
        // assigned first.
        setContentView(elbedexModel!!.layoutId)

        contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step0_tv_title).text =
            elbedexModel?.name
        // This code only ever makes the timer visible and never hides it, so the non-timed case
        // depends on how the layout starts.
        if (elbedexModel?.isTimed == true) {
            contentView.findViewById<View>(R.id.fragment_zenlania_install_step0_timer_rl).visibility = View.VISIBLE
        }

        ImageLoader.loadImageWithProgress(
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

        // The !! makes a missing start button fail right away instead of leaving the intro with no
        // way forward.
        ClickBinder.setOnClick(
            contentView.findViewById<Button>(R.id.fragment_zenlania_install_step0_bt_start)!!,
            StartInstallationClickListener(this)
        )
    }

    fun showFirstStep() {
        // step1 is read without a safe call, so only elbedexModel itself can be null here, and the
        // !! throws if it is.
        setContentView(elbedexModel!!.step1.layoutId)

        elbedexModel?.step1?.imgValue?.let { value ->
            ImageLoader.loadImageWithProgress(
                context, contentView.findViewById<ImageView>(R.id.fragment_zenlania_install_step1_img_pack),
                value,
                contentView.findViewById<ProgressBar>(R.id.fragment_zenlania_install_generic_patience)
            )
        }

        // When a description resource is absent, the contentDescription is set to null rather than
        // left as it was.
        contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_title).contentDescription =
            elbedexModel?.step1?.titleDescription?.let { getString(it) }

        // Items 1 to 4 always keep their rows; a missing item just leaves its label with null
        // text.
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

        // Item 5 is optional. Its whole row is hidden when it is absent, and this code never makes
        // the row visible again.
        if (elbedexModel?.step1?.item5 == null) {
            contentView.findViewById<View>(R.id.fragment_zenlania_install_step1_ll_5).visibility = View.GONE
        } else {
            elbedexModel?.step1?.item5?.let {
                contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_5_label).text = getString(it)
                contentView.findViewById<TextView>(R.id.fragment_zenlania_install_step1_tv_5_label).contentDescription =
                    elbedexModel?.step1?.item5Description?.let { getString(it) }
            }
        }

        // This screen is always step 1 of maxStep. maxStep may be null when the model is missing.
        showProgressIndicator(
            1, elbedexModel?.maxStep,
            "1",
            "2",
            null,
            null
        )
    }

}
