package app.install

import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.InterventionType
import com.orange.care.equipment.model.LBModel

class InstallStepFragment : IcsProgressFragment() {

    /**
     * Only the public names are for use outside this class. The _BF names are private and used
     * only by the Bf chain.
     */
    companion object {
        const val STEP_10A = "10A"
        const val STEP_10B = "10B"
        const val STEP_10C = "10C"
        const val STEP_10D = "10D"
        private const val STEP_10ABF = "10A_BF"
        private const val STEP_10BBF = "10B_BF"
        private const val STEP_10CBF = "10C_BF"
        private const val STEP_10DBF = "10D_BF"
        const val STEP_11 = "11"
        private const val STEP_11BF = "11_BF"
        const val STEP_STARTUP = "STEP_STARTUP"
    }

    /**
     * Read only by configureStep11 to pick the analytics event.
     */
    var interventionType: InterventionType? = null
    /**
     * Every configureStep call reads this at call time, so set it before calling any configure
     * method.
     */
    var elbedexModel: LBModel? = null

    /**
     * With a null elbedexModel or step10, the step falls back to 10, maxStep stays null and every
     * text is null.
     */
    fun configureStep10A() {
        configureStep(
            step = elbedexModel?.step10?.current ?: 10,
            maxStep = elbedexModel?.maxStep,
            name = STEP_10A,
            nextName = STEP_11,
            title = elbedexModel?.step10?.title,
            mainText = elbedexModel?.step10?.titleDescription,
            subText = elbedexModel?.step10?.subtitle,
            subTextDescription = elbedexModel?.step10?.subtitleDescription,
            bpLabel1 = elbedexModel?.step10?.bpLabel1,
            bpLabel2 = elbedexModel?.step10?.bpLabel2,
            imgValue = elbedexModel?.step10?.imgValue,
            layoutId = elbedexModel?.step10?.layoutId,
            withBack = true
        )
    }

    /**
     * Bf variants pin the counter to step 10 of 19 and ignore elbedexModel's current and maxStep.
     * They chain to STEP_11BF instead of STEP_11.
     */
    fun configureStep10ABf() {
        configureStep(
            step = 10,
            maxStep = 19,
            name = STEP_10ABF,
            nextName = STEP_11BF,
            title = elbedexModel?.step10?.title,
            mainText = elbedexModel?.step10?.titleDescription,
            subText = elbedexModel?.step10?.subtitle,
            subTextDescription = elbedexModel?.step10?.subtitleDescription,
            bpLabel1 = elbedexModel?.step10?.bpLabel1,
            bpLabel2 = elbedexModel?.step10?.bpLabel2,
            imgValue = elbedexModel?.step10?.imgValue,
            layoutId = elbedexModel?.step10?.layoutId,
            withBack = true
        )
    }


    /**
     * Position comes from step10.current, as in 10A, but all displayed content comes from step102.
     */
    fun configureStep10B() {
        configureStep(
            step = elbedexModel?.step10?.current ?: 10,
            maxStep = elbedexModel?.maxStep,
            name = STEP_10B,
            nextName = STEP_11,
            title = elbedexModel?.step102?.title,
            mainText = elbedexModel?.step102?.titleDescription,
            subText = elbedexModel?.step102?.subtitle,
            subTextDescription = elbedexModel?.step102?.subtitleDescription,
            bpLabel1 = elbedexModel?.step102?.bpLabel1,
            bpLabel2 = elbedexModel?.step102?.bpLabel2,
            imgValue = elbedexModel?.step102?.imgValue,
            layoutId = elbedexModel?.step102?.layoutId,
            withBack = true
        )
    }

    fun configureStep10BBf() {
        configureStep(
            step = 10,
            maxStep = 19,
            name = STEP_10BBF,
            nextName = STEP_11BF,
            title = elbedexModel?.step102?.title,
            mainText = elbedexModel?.step102?.titleDescription,
            subText = elbedexModel?.step102?.subtitle,
            subTextDescription = elbedexModel?.step102?.subtitleDescription,
            bpLabel1 = elbedexModel?.step102?.bpLabel1,
            bpLabel2 = elbedexModel?.step102?.bpLabel2,
            imgValue = elbedexModel?.step102?.imgValue,
            layoutId = elbedexModel?.step102?.layoutId,
            withBack = true
        )
    }

    /**
     * Content comes from step103. The subtitle description and both button labels are always null
     * here.
     */
    fun configureStep10C() {
        configureStep(
            step = elbedexModel?.step10?.current ?: 10,
            maxStep = elbedexModel?.maxStep,
            name = STEP_10C,
            nextName = STEP_11,
            title = elbedexModel?.step103?.title,
            mainText = elbedexModel?.step103?.titleDescription,
            subText = elbedexModel?.step103?.subtitle,
            subTextDescription = null,
            bpLabel1 = null,
            bpLabel2 = null,
            imgValue = elbedexModel?.step103?.imgValue,
            layoutId = elbedexModel?.step103?.layoutId,
            withBack = true
        )
    }

    fun configureStep10CBf() {
        configureStep(
            step = 10,
            maxStep = 19,
            name = STEP_10CBF,
            nextName = STEP_11BF,
            title = elbedexModel?.step103?.title,
            mainText = elbedexModel?.step103?.titleDescription,
            subText = elbedexModel?.step103?.subtitle,
            subTextDescription = null,
            bpLabel1 = null,
            bpLabel2 = null,
            imgValue = elbedexModel?.step103?.imgValue,
            layoutId = elbedexModel?.step103?.layoutId,
            withBack = true
        )
    }

    /**
     * Content comes from step104. Main text is always null, and the back action is disabled,
     * unlike 10A–10C.
     */
    fun configureStep10D() {
        configureStep(
            step = elbedexModel?.step10?.current ?: 10,
            maxStep = elbedexModel?.maxStep,
            name = STEP_10D,
            nextName = STEP_11,
            title = elbedexModel?.step104?.title,
            mainText = null,
            subText = elbedexModel?.step104?.subtitle,
            subTextDescription = null,
            bpLabel1 = null,
            bpLabel2 = null,
            imgValue = elbedexModel?.step104?.imgValue,
            layoutId = elbedexModel?.step104?.layoutId,
            withBack = false
        )
    }

    fun configureStep10DBf() {
        configureStep(
            step = 10,
            maxStep = 19,
            name = STEP_10DBF,
            nextName = STEP_11BF,
            title = elbedexModel?.step104?.title,
            mainText = null,
            subText = elbedexModel?.step104?.subtitle,
            subTextDescription = null,
            bpLabel1 = null,
            bpLabel2 = null,
            imgValue = elbedexModel?.step104?.imgValue,
            layoutId = elbedexModel?.step104?.layoutId,
            withBack = false
        )
    }

    /**
     * This is the last configured step. Its next name is STEP_STARTUP, and only this step supplies
     * imgAnim.
     */
    fun configureStep11() {
        configureStep(
            step = elbedexModel?.step11?.current ?: 11,
            maxStep = elbedexModel?.maxStep,
            name = STEP_11,
            nextName = STEP_STARTUP,
            title = elbedexModel?.step11?.title,
            mainText = elbedexModel?.step11?.titleDescription,
            subText = elbedexModel?.step11?.subtitle,
            subTextDescription = null,
            bpLabel1 = null,
            bpLabel2 = null,
            imgValue = elbedexModel?.step11?.imgValue,
            imgAnim = elbedexModel?.step11?.imgAnim,
            withBack = false,
            layoutId = elbedexModel?.step11?.layoutId,
        )
        // Called after configureStep, and only from this step, with false.
        bindNextButton(false)
        // Only these two intervention types are tracked. A null interventionType or any other
        // value sends no event.
        when (interventionType) {
            InterventionType.ELBEDEX_SWITCH_OP_PERSO -> {
                // key34 depends on UrlResolver.useSoshTheme, so each branch has one value per
                // theme.
                AnalyticsTracker.trackEvent(
                    chapter1 = "formulaire",
                    chapter2 = "allumage_elbedex_plp_sans_presence",
                    chapter3 = "installation_elbedex",
                    trackingId = if (UrlResolver.useSoshTheme) "Olu3zmRQ" else "md56s1Tt",
                )
            }
            InterventionType.ELBEDEX_SWITCH_OP_SOSH_VENTE -> {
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

}
