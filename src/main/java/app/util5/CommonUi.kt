package app.util5

import app.account.AccountModule
import account.api.AccountRepository
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.auth2.AuthenticationManager
import com.ob1.core.file.FilesUploadManager
import com.orange.care.app.data.common.link.App
import com.orange.care.core.model.Survey
import com.orange.care.core.model.link.Link
import com.orange.care.dashboard.model.Dashboard
import com.orange.mysosh.R
import app.navigation.links.AppConfig
import session.AppSession
import session.getContractsViewModel
import session.getDashboardLoader

object CommonUi {

    /**
     * Retrieves the drawable resource ID for a flag based on its identifier.
     *
     * This method looks for a drawable that matches the pattern
     * `common_icon_flag_<id>`, where the identifier is lower-cased and its dashes are replaced by underscores.
     *
     * If the drawable is not found, it returns the default flag resource (`common_icon_flag_vide`).
     *
     * @param context The [Context] used to access the resources.
     * @param id The flag identifier.
     * @return The resource ID of the matching flag drawable, or the default placeholder if not found.
     */
    @JvmStatic
    fun getFlagDrawableId(context: Context, id: String): Int {
        // For example, an id of "pt-BR" becomes "common_icon_flag_pt_br", so mixed-case ids with
        // dashes still match resource names.
        val countryFlagName = "common_icon_flag_${id.lowercase().replace("-", "_")}"
        // getIdentifier returns 0 when no drawable has that name, which selects the placeholder
        // below.
        val countryFlagIdByLocale = context.resources.getIdentifier(countryFlagName, "drawable", context.packageName)
        return if (countryFlagIdByLocale != 0) countryFlagIdByLocale else R.drawable.common_icon_flag_vide
    }

    /**
     * Retrieves the display name of the current user.
     *
     * The display name is resolved in the following order:
     *  1. Returns the first name and last name from the dashboard.
     *  2. If unavailable, returns the formatted MSISDN of the identity from [AuthenticationManager].
     *  3. Fallback to the login ID of the authentication response kept by the account repository.
     *
     * @return The user's display name, identifier, or an empty string if none is found.
     */
    fun getUserDisplayName(): String {
        // Get dashboard
        val dashboardRepository = AppSession.getDashboardLoader(AppSession.getContractsViewModel().getSelectedCarrouselItem())
        val dashboard: Dashboard? = dashboardRepository?.dashboard

        // Stays null when there is no dashboard or no customer. Otherwise it is first and last
        // name joined by a space.
        var userName: String? = dashboard?.customer?.let { "${it.firstName} ${it.lastName}" }
        // Two empty names give a single space, which counts as no name.
        if (userName.isNullOrEmpty() || userName == " ") {
            // Get current identity
            val authenticationManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            val identity = authenticationManager.getCurrentIdentity()
            // MSISDN
            userName = DateUtils2.formatPhoneNumber(identity?.msisdn) ?: ""

            if (userName.isEmpty()) {
                // Create the account repository on first use
                if (AccountModule.manager == null) {
                    val context = ProviderRegistry.getProvider().getContext()
                    val apiClient = ApiClientFactory(context, AppConfig.baseUrl, true)
                    val repository = AccountRepository(context, apiClient)
                    repository.filesUploadManager = FilesUploadManager()
                    // The upload manager and cache are set up before the repository is stored, so
                    // later callers get it ready to use.
                    repository.initManagerCache()
                    AccountModule.manager = repository
                }
                // Non-null here because the block above assigns it when it was missing.
                val accountRepository = AccountModule.manager!!
                userName = accountRepository.authenticationCache?.loginId ?: ""
            }
        }

        // Never null, but empty when no dashboard name, phone number or login id is available.
        return userName
    }

    /**
     * Builds an [Link] object to open or deep link into another application.
     *
     * The resulting [Link] contains:
     *  - A store URL
     *  - An optional deep link scheme
     *  - A dynamic label displayed on the view
     *
     * The method also updates the bound view text depending on whether
     * the app is installed or not.
     *
     * @param context The [Context] used to resolve resources and packages.
     * @param button Optional [TextView] that will display the app open/download label.
     * @param deepLinkStoreLinkResId Resource ID for the store URL, also used as the initial URL scheme.
     * @param deepLinkStoreLinkSchemeResId Resource ID for the deep link scheme (not read).
     * @param nomApplicationExterneResId Resource ID for the external application name.
     * @param openApp Indicates if, in the case of an available application, the intention should be to open it or install it.
     * @param urlSchemeResId Optional resource ID of the URL scheme replacing the initial one.
     * @param openTo Optional path to append to the deep link scheme.
     * @return A fully configured [Link] object representing the external app link.
     */
    @JvmStatic
    fun buildAppLink(
        context: Context,
        button: TextView?,
        deepLinkStoreLinkResId: Int,
        deepLinkStoreLinkSchemeResId: Int,
        nomApplicationExterneResId: Int,
        openApp: Boolean,
        urlSchemeResId: Int?,
        openTo: String?,
    ): Link {
        val link = Link().apply {
            // URL store
            app = App().apply {
                urlStore = context.getString(deepLinkStoreLinkResId)
            }
            // URL scheme
            app?.urlScheme = context.getString(deepLinkStoreLinkResId)

            if (app != null) {
                // URL scheme + open to
                if (urlSchemeResId != null) {
                    // For example, a scheme "myapp:" and openTo "home" give "myapp:/home".
                    app?.urlScheme = context.getString(urlSchemeResId) + (openTo?.let { "/$it" } ?: "")
                }
                // App install or not ?
                app?.apply {
                    if (openApp) {
                        // The scheme is used as a package name. A launch intent means that package
                        // is installed and can be opened.
                        if (context.packageManager.getLaunchIntentForPackage(urlScheme ?: "") != null) {
                            button?.setText(
                                context.getString(R.string.home_redirection_open_app) +
                                        (if (nomApplicationExterneResId != 0) " " + context.resources.getString(nomApplicationExterneResId) else "")
                            )
                        } else {
                            button?.setText(
                                context.getString(R.string.common_download_app) +
                                        (if (nomApplicationExterneResId != 0) " " + context.resources.getString(nomApplicationExterneResId) else "")
                            )
                        }
                    } else {
                        if (nomApplicationExterneResId != 0) {
                            // The app name is passed as the format argument with its leading space
                            // already added.
                            button?.setText(context.getString(R.string.common_use_app, " " + context.resources.getString(nomApplicationExterneResId)))
                        } else {
                            // Without an app name the generic launch label is used.
                            button?.setText(context.getString(R.string.common_launch_app))
                        }
                    }
                }
            }
        }

        return link
    }

    fun buildAppLinkSimple(context: Context, button: Button?, deepLinkStoreLinkResId: Int, deepLinkStoreLinkSchemeResId: Int): Link {
        // Passes no app name, no scheme override and openApp false, so the label is always the
        // generic launch text and the scheme stays the store URL.
        return buildAppLink(context, button, deepLinkStoreLinkResId, deepLinkStoreLinkSchemeResId, 0, false, null, null )
    }

    /**
     * Binds a [Survey] object to a layout view and attaches an optional click action.
     *
     * The view is hidden by default and only displayed if:
     *  - A [Survey] is provided,
     *  - The survey contains a [Link].
     *
     * The survey title, description, and button label are set if the corresponding
     * views are found in the layout.
     *
     * @param context The [Context] passed to the click listener.
     * @param view Optional [View] root associated with the survey layout.
     * @param survey The [Survey] data object containing title, description, and link.
     * @param analyticsItemName Optional value passed to the click listener.
     * @param buttonLabel Optional value passed to the click listener.
     * @param title Optional value passed to the click listener.
     * @param analyticsItemCategory Optional value passed to the click listener.
     */
    @JvmStatic
    fun bindSurvey(context: Context, view: View?, survey: Survey?, analyticsItemName: String?, buttonLabel: String?, title: String?, analyticsItemCategory: String?) {
        // Hide the survey section by default.
        view?.visibility = View.GONE

        // With a null survey the section stays hidden and its texts are left unchanged.
        if (survey != null) {
            // Display the title and description of the survey.
            view?.findViewById<TextView>(R.id.common_survey_tv_title)?.apply {
                text = survey.title ?: ""
            }
            view?.findViewById<TextView>(R.id.common_survey_tv_description)?.apply {
                text = survey.description ?: ""
            }

            // Retrieve the action button to attach the click listener.
            val buttonLink: Button? = view?.findViewById(R.id.common_survey_bt_action)
            buttonLink?.apply {
                text = survey.buttonLabel ?: ""
            }

            // Proceed only if a link is available.
            val link = survey.link
            // A survey without a link keeps the section hidden even though its texts were filled.
            if (link != null) {
                // Show the survey UI since we have a link.
                view?.visibility = View.VISIBLE

                // Create the click listener of the survey link.
                val surveyClickListener = SurveyClickListener(link, title, buttonLabel, survey, analyticsItemName, analyticsItemCategory, context)
                // The click listener is attached only when the layout contains the action button.
                buttonLink?.let { link ->
                    ClickBinder.bind(link, surveyClickListener)
                }
            }
        }
    }

    fun bindSurveyDefault(context: Context, view: View?, survey: Survey?) {
        return bindSurvey(context, view, survey,  null, null, null, null)
    }

    @JvmStatic
    fun isSystemDarkMode(context: Context): Boolean {
        // Only the night bits of uiMode are compared; other mode flags are masked out.
        val currentNightMode = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return (currentNightMode == Configuration.UI_MODE_NIGHT_YES)
    }

    @JvmStatic
    fun isDarkThemeEnabled(context: Context): Boolean {
        // A value of 1 forces dark and 2 forces light. Any other value, including the default 0,
        // follows the system setting.
        val isDarkMode = context.getInt2(0, "dark_theme_mode")
        val isDarkTheme = isSystemDarkMode(context)
        when (isDarkMode) {
            1 -> {
                return true
            }
            2 -> {
                return false
            }
            else -> {
                return isDarkTheme
            }
        }
    }

}
