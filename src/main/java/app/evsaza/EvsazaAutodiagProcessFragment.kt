/*
 * Runs the box autodiagnostic screen. onResume looks up the views, registers observers on the view
 * model's user-input, diagnostic-state and countdown LiveData, and starts the diagnostic flow if
 * it has not started yet. The public update methods and onUserInputDisplayed then redraw parts of
 * the screen: info-diag rows, message box, subtitle, answer buttons and the countdown section.
 * They rely on the view fields that onResume fills in. Before that the fields are null, and the ?.
 * calls make those updates do nothing.
 */
package app.evsaza

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.request.RequestOptions
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.diagnostics.DiagnosticsHelper
import app.diagnostics.EvsaZaViewModel.DiagnosticResult
import app.diagnostics.EvsaZaViewModel.ProductState
import app.diagnostics.checkDiagnosticsErrors
import app.diagnostics.loadStatus
import app.ui4.AccountEmailValidateAction
import app.ui4.WanAutodiagStateAction
import app.util5.AppUtils
import app.util5.capitalize
import app.util5.hide
import app.util5.show
import com.orange.care.mlb.model.MlbCommInfoDiagIcon
import com.orange.mysosh.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class EvsazaAutodiagProcessFragment : EvsaZaBaseFragment() {

    // Layout view objects
    var evsazaRebootSectionLayout: LinearLayout? = null

    var dialog: androidx.appcompat.app.AlertDialog? = null

    var evsazaSubtitlesView: TextView? = null

    var evsazaWaitTimerMessagesView: View? = null

    var evsazaProgressBar: View? = null

    var evsazaOmvPleaseStayClosed: View? = null

    var evsazaInfoDiagSectionLayout: LinearLayout? = null

    var infoDiagV245Layout: LinearLayout? = null

    var evsazaUserInputBtnLayout: LinearLayout? = null

    var evsazaProgressSectionText: TextView? = null

    var evsazaProgressSectionProgressbar: ProgressBar? = null

    var evsazaProgressSectionTime: TextView? = null

    var evsazaAdPicture: ImageView? = null

    var evsazaMessagesLayout: LinearLayout? = null

    var evsazaUserInputQuestion: TextView? = null

    /**
     * Reads the arguments before inflating. The layout is inflated with attachToRoot false, so the
     * container only supplies layout parameters and the fragment manager attaches the returned
     * view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Prepare the loading drawable and the image options
        context?.let {
            val connectedImage = CircularProgressDrawable(it).apply {
                setStyle(CircularProgressDrawable.LARGE)
                setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        AppUtils.getThemeColor(it, R.attr.ob1_color_main1),
                        BlendModeCompat.SRC_ATOP
                    )
                )
                start()
            }
            RequestOptions()
                .placeholder(connectedImage)
                .error(AppUtils.getThemeResourceId(it, R.attr.ob1_ico_s_warning))
        }

        readArguments()
        return inflater.inflate(R.layout.fragment_evsaza_autodiag_process, container, false)
    }

    /**
     * The view fields and observers are set up again on every resume, not once in onCreateView, so
     * the references always point at the current view hierarchy.
     */
    override fun onResume() {
        super.onResume()

        setTitleResource(R.string.wan_ko_test_box_title)

        evsazaSubtitlesView = view?.findViewById(R.id.fragment_evsaza_autodiag_process_subtitle)
        evsazaWaitTimerMessagesView = view?.findViewById(R.id.fragment_evsaza_autodiag_process_wait_message)
        evsazaProgressBar = view?.findViewById(R.id.fragment_evsaza_autodiag_process_launch_test_pb)
        evsazaOmvPleaseStayClosed = view?.findViewById(R.id.fragment_evsaza_autodiag_process_omv_stay_close)
        evsazaInfoDiagSectionLayout = view?.findViewById(R.id.fragment_evsaza_autodiag_process_ll_info_diag)
        infoDiagV245Layout = view?.findViewById(R.id.fragment_evsaza_autodiag_process_ll_info_diag_v245)

        evsazaUserInputQuestion = view?.findViewById(R.id.fragment_evsaza_autodiag_process_tv_question)

        evsazaUserInputBtnLayout = view?.findViewById(R.id.fragment_evsaza_autodiag_process_ll_user_input_btn)
        evsazaProgressSectionText = view?.findViewById(R.id.fragment_evsaza_autodiag_process_tv_user_input_time_title)
        evsazaProgressSectionProgressbar = view?.findViewById(R.id.fragment_evsaza_autodiag_process_pb_user_input)
        evsazaProgressSectionTime = view?.findViewById(R.id.fragment_evsaza_autodiag_process_tv_user_input_time_content)
        evsazaAdPicture = view?.findViewById(R.id.fragment_evsaza_autodiag_process_iv_connection)
        evsazaMessagesLayout = view?.findViewById(R.id.fragment_evsaza_autodiag_process_ll_box_messages)
        evsazaRebootSectionLayout = view?.findViewById(R.id.fragment_evsaza_autodiag_process_ll_rebooting)

        // The bar works in milliseconds so it matches the elapsed values from countdownProgress.
        // For example, a durationSeconds of 30 gives a max of 30000.
        evsazaProgressSectionProgressbar?.max = (evsaZaViewModel.durationSeconds * 1000)
        evsazaProgressSectionText?.text = resources.getString(
            R.string.wan_ko_autodiag_process_user_input_time_title,
            "${evsaZaViewModel.durationSeconds}"
        )

        // Old observers are removed before each observe call. Without this, every resume would add
        // another observer on the same lifecycle owner, and each event would be handled several
        // times.
        evsaZaViewModel.userInputEvent.removeObservers(viewLifecycleOwner)
        evsaZaViewModel.userInputEvent.observe(
            viewLifecycleOwner,
            AccountEmailValidateAction(this, 1)
        )
        evsaZaViewModel.diagnosticState.removeObservers(viewLifecycleOwner)
        evsaZaViewModel.diagnosticState.observe(
            viewLifecycleOwner,
            WanAutodiagStateAction(this, 1)
        )

        // Elapsed milliseconds of the answer countdown; the time line shows the seconds left.
        evsaZaViewModel.countdownProgress.observe(viewLifecycleOwner) { elapsed ->
            evsazaProgressSectionProgressbar?.progress = elapsed
            // Integer division truncates. With a duration of 30 s and 12500 ms elapsed, (30000 -
            // 12500) / 1000 = 17, so "17 s" is shown.
            evsazaProgressSectionTime?.text = "${(evsaZaViewModel.durationSeconds * 1000 - elapsed) / 1000} s"
        }

        // Start the diagnostics when they were not initialized yet
        with (evsaZaViewModel) {
            // The flow only starts from NOT_INITIALIZED, so coming back to the screen does not
            // restart it. The state is changed before the coroutine is launched, so a second
            // resume during loading does not launch another one.
            if (diagnosticState.value == DiagnosticResult.NOT_INITIALIZED) {
                // A product in ERROR goes through CHECK_LB3 and loadStatus. Any other product
                // state lists the diagnostics and runs checkDiagnosticsErrors.
                if (productState.value == ProductState.ERROR) {
                    diagnosticState.value = DiagnosticResult.CHECK_LB3
                    viewModelScope.launch { loadStatus() }
                } else {
                    diagnosticState.value = DiagnosticResult.LIST_DIAGNOSTICS
                    viewModelScope.launch { checkDiagnosticsErrors() }
                }
            }

            // If the screen resumes while the box is reported as rebooting, with or without a
            // different SSID, the connection is checked again.
            if (diagnosticState.value == DiagnosticResult.AD_REPORT_REBOOTING_DIFFERENT_SSID ||
                    diagnosticState.value == DiagnosticResult.AD_REPORT_REBOOTING) {
                checkConnection()
            }
        }
    }

    /**
     * Hands the follow-up to the view model's own checkConnection.
     */
    override fun onConnectionChecked(evsazaInRange: Boolean) {
        evsaZaViewModel.checkConnection()
    }

    /**
     * Builds one row per parsed info-diag line. A missing ad message yields an empty string, and
     * so no rows. Both containers are cleared whatever the type, so switching between the type-1
     * layout and the v245 layout leaves no stale rows behind.
     */
    fun updateRenderInfoDiag(adMessageType: DiagnosticResult) {
        val infoDiag = evsaZaViewModel.adMessage?.infoDiag
            .orEmpty()
            .run(DiagnosticsHelper::stripMarkup)
            .split("\n")
            .let(DiagnosticsHelper::parseDiagnosticLines)

        evsazaInfoDiagSectionLayout?.removeAllViews()
        infoDiagV245Layout?.removeAllViews()
        infoDiag.forEach {
            val layoutInflater = layoutInflater
            var view: View? = null
            var parentView: ViewGroup? = null
            if (adMessageType == DiagnosticResult.AD_MESSAGE_TYPE_1_INFO) {
                // Inflating with a null parent means the item root's layout_* attributes are not
                // applied. The row gets default parameters when addView adds it.
                view = layoutInflater.inflate(R.layout.evsaza_info_diag_item, null, false)
                parentView = evsazaInfoDiagSectionLayout
            } else {
                view = layoutInflater.inflate(R.layout.evsaza_info_diag_v245_item, null, false)
                parentView = infoDiagV245Layout
            }

            // Only binds when the icon has a resource attribute, which is resolved through the
            // theme. Colorized icons are tinted with the text colour. A transparent filter leaves
            // the drawable's own colours.
            fun bindIcon(ivIcon: ImageView, icon: MlbCommInfoDiagIcon) {
                icon.iconRes?.also { res ->
                    ivIcon.setImageResource(AppUtils.getThemeResourceId(ivIcon.context, res))
                    ivIcon.setColorFilter(
                        if (icon.iconColorized)
                            ivIcon.context.let {
                               AppUtils.getThemeColor(it, R.attr.private_ob1_color_text)
                            }
                        else
                            ContextCompat.getColor(ivIcon.context, android.R.color.transparent)
                    )
                }
            }

            val iconItem1 = view.findViewById<ImageView>(R.id.wap_item_iv_status_1)
            val iconItem2 = view.findViewById<ImageView>(R.id.wap_item_iv_status_2)
            // Rows that are not type 1 start with the first icon hidden, and every row starts with
            // the second icon hidden. Each icon reappears only if the item has an icon at that
            // position. A type-1 row with no icons keeps the first icon at its layout default
            // visibility.
            if (adMessageType != DiagnosticResult.AD_MESSAGE_TYPE_1_INFO) {
                iconItem1.hide()
            }
            iconItem2.hide()

            it.icons?.firstOrNull()?.let { firstIcon ->
                iconItem1.show()
                bindIcon(iconItem1, firstIcon)
            }
            it.icons?.getOrNull(1)?.let { secondIcon ->
                iconItem2.show()
                bindIcon(iconItem2, secondIcon)
            }
            view.findViewById<TextView>(R.id.wap_item_tv_title).run {
                text = it.title
            }

            // Add the view
            parentView?.addView(view)
        }
    }

    /**
     * The box is always shown and always gets bottom padding. The highlighted background and the
     * left padding apply only in the LIST_MESSAGES state. Otherwise the background is transparent
     * and the left padding is 0.
     */
    fun updateMessagesBox() {
        evsazaMessagesLayout?.let {
            it.show()

            // Highlighted background only for the message list
            it.setBackgroundColor(
                if (evsaZaViewModel.diagnosticState.value == DiagnosticResult.LIST_MESSAGES)
                    it.context.let {
                        AppUtils.getThemeColor(
                            it,
                            R.attr.private_ob1_upload_item_background_color
                        )
                    }
                else
                    ContextCompat.getColor(it.context, android.R.color.transparent)
            )

            // Padding of 15 dp converted to pixels
            val value = 15f
            val displayMetrics: DisplayMetrics = it.context.resources.displayMetrics
            // Converts dp to px using densityDpi / 160. At 480 dpi, 15 * 3 = 45 px.
            val pixels = (value * (displayMetrics.densityDpi / 160f)).toInt()
            val paddingLeft = if (evsaZaViewModel.diagnosticState.value == DiagnosticResult.LIST_MESSAGES) pixels else 0
            val paddingTop = 0
            val paddingRight = 0
            val paddingBottom = pixels
            it.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    /**
     * A null message is parsed as an empty string. If there is no first title, or it is empty, the
     * elvis branch falls back to the "test in progress" text.
     */
    fun updateTitle(messageSub: String?) {
        val subtitleFirstMessage = DiagnosticsHelper
            .parseInfoDiag(messageSub.orEmpty())
            .firstOrNull()
            ?.title

        subtitleFirstMessage
            ?.takeIf(String::isNotEmpty)
            ?.apply {
                evsazaSubtitlesView?.text = this
            } ?: run {
            evsazaSubtitlesView?.text = getString(R.string.wan_ko_autodiag_process_test_in_progress)
        }
    }

    // Shows the first info diag title in the given view, hides the view when there is none
    fun updateInfoDiagTitle(view: TextView?, message: String) {
        val title = DiagnosticsHelper
            .parseInfoDiag(message)
            .getOrNull(0)
            ?.title

        if (!title.isNullOrEmpty()) {
            view?.show()
            view?.text = title
        } else {
            view?.hide()
        }
    }

    /**
     * Rebuilds the answer buttons from scratch. An empty list gives No followed by Yes. Otherwise
     * the answers are added in reverse, so ["a", "b", "c"] gives buttons C, B, A in layout order,
     * each capitalized.
     */
    fun updateUserInputs(answers: List<String>) {
        // Remove all children first
        evsazaUserInputBtnLayout?.removeAllViews()
        evsazaUserInputBtnLayout?.show()

        if (answers.isEmpty()) {
            // YES - NO - default
            layoutInflater.inflate(R.layout.evsaza_user_input_btn, null, false).apply {
                val button = findViewById<Button>(R.id.evsaza_user_input_btn)
                button.text = getString(R.string.wan_ko_no)
            }.also {
                evsazaUserInputBtnLayout?.addView(it)
            }
            layoutInflater.inflate(R.layout.evsaza_user_input_btn, null, false).apply {
                val button = findViewById<Button>(R.id.evsaza_user_input_btn)
                button.text = getString(R.string.wan_ko_yes)
            }.also {
                evsazaUserInputBtnLayout?.addView(it)
            }
        } else {
            answers.reversed().forEach {
                layoutInflater.inflate(R.layout.evsaza_user_input_btn, null, false).apply {
                    val button = findViewById<Button>(R.id.evsaza_user_input_btn)
                    button.text = it.capitalize()
                }.also {
                    evsazaUserInputBtnLayout?.addView(it)
                }
            }
        }

        (0 until (evsazaUserInputBtnLayout?.childCount ?: 0)).forEach {
            val view = evsazaUserInputBtnLayout?.getChildAt(it)

            if (view is RelativeLayout) {
                val button = view.findViewById<Button>(R.id.evsaza_user_input_btn)
                button.setOnClickListener(LowercaseInputListener(button, this))
            }
        }
    }

    /**
     * Sends a page-tracking event carrying the consent flag and a local timestamp with its zone
     * offset (pattern XXX, such as +01:00). The screen name fills two arguments. testNameBrand is
     * sent when UrlResolver.useSoshTheme is set, otherwise testNameOEM.
     */
    fun trackConsent(
        screenName: String,
        testNameOEM: String,
        testNameBrand: String
    ) {
        val properties = hashMapOf(
            "osName" to "android",
            "consent" to AnalyticsTracker.consent.toString(),
            "knbCodeRetour" to "__ok",
            "ts_event" to SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ssXXX",
                Locale.getDefault()
            ).format(Date())
        )
        AnalyticsTracker.trackPage(
            48,
            "digital_home",
            screenName,
            screenName,
            null,
            evsaZaViewModel.contractId,
            if (UrlResolver.useSoshTheme) testNameBrand else testNameOEM,
            properties
        )
    }

    /**
     * Reveals the countdown title, bar and time. onResume configured them but does not show them.
     */
    fun onUserInputDisplayed() {
        evsazaProgressSectionText?.show()
        evsazaProgressSectionProgressbar?.show()
        evsazaProgressSectionTime?.show()
    }
}
