/*
 * Hosts a WebView that loads a URL taken from the fragment arguments or the saved state. Before
 * loading, it seeds the shared cookie store with a session cookie, a contract cookie and an
 * advertising-ID cookie; a URL whose path ends in pdf goes to a PDF dialog instead. The inner
 * WebClient watches navigations for a webview_action query parameter, which can close the
 * activity, show a document or open an external app, and it sends some URLs to in-app links. The
 * WebChromeClient handles fullscreen video, geolocation prompts, camera and microphone requests,
 * and file choosing, whose pending callback waits in filePathCallback until onActivityResult
 * answers it. A JavaScript bridge lets pages that pass the isTrustedHost check drive the toolbar
 * and in-app navigation; onCreate must fill url and contractId before onActivityCreated reads
 * them.
 */
package com.orange.care.core.ui.link

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import app.auth2.AuthenticationManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.essentials.otb.manager.SolveVanManager
import com.orange.mysosh.R

import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import java.net.URLEncoder
import java.io.UnsupportedEncodingException
import java.util.Date
import java.util.Locale

import analytics4.AnalyticsTracker
import app.config4.CoreApplication
import app.config4.RemoteConfig
import app.deeplink3.AudioCaptureCallback
import app.deeplink3.DataUrlDownloadListener
import app.deeplink3.LinkLoadRunnable
import app.deeplink3.LocationPermissionClickListener
import app.deeplink3.PdfDialogFragment
import app.deeplink3.VideoCaptureCallback
import app.messaging.callbacks.ToolbarAction
import app.compose4.GeolocPanel
import session.AppSession
import session.getContractsViewModel
import app.ads.AdvertisingIdProvider

/**
 * Every lifecycle override in this class is final, so subclasses cannot change the load, cookie or
 * state-saving sequence.
 */
open class WebViewFragment : IcsProgressFragment() {

    var title: String? = null
    /**
     * When true, onResume sets FLAG_SECURE on the host window.
     */
    var secured: Boolean = false
    /**
     * Used by onResume as the activity title and as the content description of the toolbar title
     * view.
     */
    var titleContentDescription: String? = null
    /**
     * Set by onPageStarted when a started page carries webview_action=close.
     */
    var closeRequested: Boolean = false
    /**
     * The WebView media request waiting while a runtime permission dialog is open;
     * resolvePermission answers it and clears it.
     */
    var permissionRequest: PermissionRequest? = null
    /**
     * At most one file chooser callback is held; onShowFileChooser answers an older one with null
     * before storing a new one.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Null until onActivityCreated finds it in the inflated layout; most later uses assert it with
     * !!.
     */
    var webView: WebView? = null
    var webViewClient: WebClient? = null
    /**
     * The page to load. It is also the cookie URL for the contract and advertising cookies and the
     * source of contractId in openMessagingLink.
     */
    var url: String? = null
    var contractId: String? = null
    /**
     * Snapshot of url taken at the end of onCreate and sent as the first value of every analytics
     * call; both uses assert it non-null.
     */
    var initialUrl: String? = null
    /**
     * Debug log shown from the options menu: a header with the requested URL, then one line for
     * each finished page.
     */
    var usedUrls = ""
    /**
     * This field and the next two are copies kept only for the debug dialogs; each stays empty
     * until manageCookies receives a non-null value.
     */
    var wassupCookie = ""
    var contractCookie = ""
    private var advertisingCookie = ""
    /**
     * shouldOverrideUrlLoading stores the decoded URL here. onPageFinished skips webview_action
     * handling when the finished URL equals it, so an action handled at interception is not run
     * twice, and then resets it to empty.
     */
    var lastUrl: String? = ""
    /**
     * Volatile because onPageStarted writes it on the UI thread while the JsBridge methods read it
     * through isTrustedHost on the WebView's JavaScript thread.
     */
    @Volatile
    private var currentPageUrl: String? = null
    /**
     * Both launchers are registered as field initializers because the activity result API requires
     * registration before the fragment is created; the results go to the capture callback classes
     * together with this fragment.
     */
    val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), VideoCaptureCallback(this))
    val audioPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), AudioCaptureCallback(this))

    /**
     * Completes the pending media request with one permission outcome, then always clears it. The
     * request resources are compared as strings with the permission argument, so only a
     * PermissionRequest resource identifier can match.
     */
    fun resolvePermission(permission: String, isGranted: Boolean) {
        permissionRequest?.let { request ->
            val resourcesToRequest = request.resources.filter { it == permission }
            if (isGranted) {
                // A grant that matches no resource of the request falls through to deny, because
                // the empty list is filtered out by takeIf.
                resourcesToRequest.takeIf { it.isNotEmpty() }?.let { permissionsGranted ->
                    request.grant(permissionsGranted.toTypedArray())
                } ?: request.deny()
            } else {
                request.deny()
            }
        }
        // Cleared even when nothing was pending, so a late second call does nothing.
        permissionRequest = null
    }

    val isTrustedHost: Boolean
        get() {
            // Prefers the URL of the page that has started loading, and falls back to url before
            // the first onPageStarted. It trims and lowercases with the root locale, and yields
            // false for a missing URL or a URL without a host, such as a relative one.
            val host = (currentPageUrl ?: url)?.trim()?.let { Uri.parse(it).host }?.lowercase(Locale.ROOT) ?: return false
            return isHostInDomain(host, "orange.fr") || isHostInDomain(host, "sosh.fr")
        }

    /**
     * Example with domain sosh.fr: the host m.sosh.fr matches through the suffix .sosh.fr, while
     * xsosh.fr does not, because the suffix must begin with a dot.
     */
    private fun isHostInDomain(host: String, domain: String): Boolean =
        host == domain || host.endsWith(".$domain")

    /**
     * The body runs in a fixed order: it builds the WebView and its clients, writes the cookies,
     * then either shows a PDF or calls loadUrl. The cookies must be in the store before loadUrl so
     * that the first request carries them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Lets the host menu items reach onOptionsItemSelected for the debug dialogs.
        setHasOptionsMenu(true)
        setContentView(R.layout.fragment_webview)
        // All WebView setup sits inside this block, so with no view there is no WebView, and the
        // later webView!! load fails.
        view?.also {
            webView = requireView().findViewById(R.id.webview)

            // File and content URLs are turned off. JavaScript and DOM storage are on because the
            // bridge and the loaded pages rely on scripts. Geolocation is on so that prompts reach
            // onGeolocationPermissionsShowPrompt.
            webView!!.settings.apply {
                allowFileAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                allowContentAccess = false

                javaScriptEnabled = true
                domStorageEnabled = true
                setGeolocationEnabled(true)
                setSupportZoom(false)
            }

            // The same WebClient instance is kept in the field and installed on the view.
            webViewClient = WebClient(webView)
            webView!!.webViewClient = webViewClient!!

            // The bridge is visible as window.NativeApplication on every page the view loads;
            // setNavigationInfo and doInAppNavigation check isTrustedHost themselves.
            webView?.addJavascriptInterface(JsBridge(), "NativeApplication")

            webView?.webChromeClient = object : WebChromeClient() {
                // These fields hold the fullscreen video state that onShowCustomView saves and
                // onHideCustomView restores.
                private var originalOrientation: Int = 0
                private var originalSystemUiVisibility: Int = 0
                private var customView: View? = null
                private var customViewCallback: WebChromeClient.CustomViewCallback? = null

                // Reverses onShowCustomView. It removes the overlay from the decor view, restores
                // the saved UI visibility and orientation, then tells the WebView fullscreen
                // ended. The callback assertion needs a prior onShowCustomView.
                override fun onHideCustomView() {
                    (activity?.window?.decorView as FrameLayout).removeView(customView)
                    customView = null
                    activity!!.window.decorView.systemUiVisibility = originalSystemUiVisibility
                    activity!!.requestedOrientation = originalOrientation
                    customViewCallback!!.onCustomViewHidden()
                    customViewCallback = null
                }

                // A poster bitmap is returned only while a fullscreen view is showing; null lets
                // the WebView use its own default.
                override fun getDefaultVideoPoster(): Bitmap? {
                    if (customView == null) return null
                    return BitmapFactory.decodeResource(activity!!.applicationContext.resources, 2130837573)
                }

                // Stores the request first so that resolvePermission can answer it after the
                // permission dialog. It then scans the resources for a capture kind whose Android
                // permission is missing, and at most one launcher starts per request.
                override fun onPermissionRequest(request: PermissionRequest) {
                    permissionRequest = request
                    var permissionToRequest: String? = null
                    var permissionLauncher: ActivityResultLauncher<String>? = null

                    // Look for a requested resource whose Android permission is missing
                    for (resource in request.resources) {
                        // A later missing resource overwrites an earlier one. Example:
                        // [VIDEO_CAPTURE, AUDIO_CAPTURE] with both permissions missing launches
                        // only the audio request.
                        if (resource == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                            if (ContextCompat.checkSelfPermission(this@WebViewFragment.requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                permissionLauncher = cameraPermissionLauncher
                                permissionToRequest = Manifest.permission.CAMERA
                            }
                        } else if (resource == PermissionRequest.RESOURCE_AUDIO_CAPTURE &&
                                   ContextCompat.checkSelfPermission(this@WebViewFragment.requireActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            permissionLauncher = audioPermissionLauncher
                            permissionToRequest = Manifest.permission.RECORD_AUDIO
                        }
                    }

                    // Request permission or handle the case where permission is already granted
                    if (permissionToRequest != null && permissionLauncher != null) {
                        permissionLauncher.launch(permissionToRequest)
                    } else {
                        // With no permission missing, it grants the capture resources whose
                        // permission is held. Example: [VIDEO_CAPTURE, PROTECTED_MEDIA_ID] with
                        // the camera allowed grants [VIDEO_CAPTURE].
                        val resourcesToGrant = request.resources.filter { resource ->
                            (resource == PermissionRequest.RESOURCE_VIDEO_CAPTURE &&
                                    ContextCompat.checkSelfPermission(this@WebViewFragment.requireActivity(), Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED) ||
                                    (resource == PermissionRequest.RESOURCE_AUDIO_CAPTURE &&
                                            ContextCompat.checkSelfPermission(this@WebViewFragment.requireActivity(), Manifest.permission.RECORD_AUDIO)
                                            == PackageManager.PERMISSION_GRANTED)
                        }.toTypedArray()

                        // Reaching this branch means the scan found no capture resource without
                        // its permission, so the none check normally holds. A request for only
                        // PROTECTED_MEDIA_ID is therefore denied.
                        if (resourcesToGrant.isEmpty()) {
                            // Deny when nothing can be granted and no permission is missing
                            val permissionsToDeny = request.resources.none { resource ->
                                (resource == PermissionRequest.RESOURCE_VIDEO_CAPTURE &&
                                        ContextCompat.checkSelfPermission(this@WebViewFragment.requireActivity(), Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) ||
                                        (resource == PermissionRequest.RESOURCE_AUDIO_CAPTURE &&
                                                ContextCompat.checkSelfPermission(this@WebViewFragment.requireActivity(), Manifest.permission.RECORD_AUDIO)
                                                != PackageManager.PERMISSION_GRANTED)
                            }
                            if (request.resources.isEmpty() || permissionsToDeny) {
                                request.deny()
                            }
                        } else {
                            // Otherwise, grant the allowed resources
                            request.grant(resourcesToGrant)
                        }
                    }
                }

                // A second show call while a view is already up exits fullscreen instead of
                // replacing the view. Otherwise it saves the window state and lays the video view
                // over the whole decor view.
                override fun onShowCustomView(paramView: View, paramCustomViewCallback: WebChromeClient.CustomViewCallback) {
                    if (customView != null) {
                        onHideCustomView()
                        return
                    }
                    customView = paramView
                    // The saved values are what onHideCustomView puts back.
                    this@WebViewFragment.activity?.run {
                        originalSystemUiVisibility = this.window.decorView.systemUiVisibility
                        originalOrientation = this.requestedOrientation
                    }
                    // Kept so that onHideCustomView can report the end of fullscreen to the
                    // WebView.
                    customViewCallback = paramCustomViewCallback
                    (activity?.window?.decorView as FrameLayout).addView(customView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    // Applies a fixed set of system UI flags while the overlay shows;
                    // onHideCustomView restores the saved value.
                    activity!!.window.decorView.systemUiVisibility = 3846
                }

                // Answers at once when fine location is already held, shows a rationale dialog
                // when Android asks for one, and otherwise asks the activity for the permission
                // with request code 1.
                override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                    if (ContextCompat.checkSelfPermission(this@WebViewFragment.activity!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // The arguments are origin, allow and retain, so this origin is remembered
                        // as allowed by the WebView.
                        callback.invoke(origin, true, true)
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this@WebViewFragment.activity!!, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // The dialog's button listener receives the origin and the callback, so
                        // the prompt is answered from there.
                        AlertDialog.Builder(this@WebViewFragment.activity!!)
                            .setMessage(R.string.permission_location_rationale)
                            .setNeutralButton(R.string.button_ok, LocationPermissionClickListener(this, origin, callback, this@WebViewFragment))
                            .show()
                    } else {
                        // This branch does not call the callback.
                        ActivityCompat.requestPermissions(
                            this@WebViewFragment.activity!!,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            1
                        )
                    }
                }

                // Returning true promises the WebView that filePathCallback will be answered later
                // in onActivityResult; returning false tells it the chooser did not open.
                override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                               fileChooserParams: FileChooserParams): Boolean {
                    // Double check that we don't have any existing callback
                    if (this@WebViewFragment.filePathCallback != null) {
                        // Answers the older callback with null so the page that asked earlier
                        // stops waiting; the WebView allows only one open chooser.
                        this@WebViewFragment.filePathCallback!!.onReceiveValue(null)
                        this@WebViewFragment.filePathCallback = null
                    }
                    this@WebViewFragment.filePathCallback = filePathCallback

                    // The intent comes from the page's input parameters, but the next line widens
                    // the type so that any file can be picked whatever the accept list says.
                    val intent = fileChooserParams.createIntent()
                    intent.type = "*/*"
                    try {
                        // Request code 200 is the value onActivityResult matches for file chooser
                        // results.
                        startActivityForResult(intent, 200)
                    } catch (e: ActivityNotFoundException) {
                        // Cleared before the toast so that the next chooser does not try to answer
                        // a callback the WebView has already dropped.
                        this@WebViewFragment.filePathCallback = null
                        Toast.makeText(activity, "Cannot open file chooser", Toast.LENGTH_LONG).show()
                        return false
                    }
                    return true
                }
            }
        }

        // Downloads from the page go to the fragment's data-URL download listener.
        webView?.setDownloadListener(DataUrlDownloadListener(this))

        // set cookies into webView
        System.currentTimeMillis()
        // Fails hard when the authentication singleton is not set up, so this screen cannot open
        // before that setup.
        val authentManager = AuthenticationManager.instance
            ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
        // These locals shadow the fields of the same names; manageCookies copies the non-null ones
        // into the fields.
        val wassupCookie = getSessionCookie(authentManager)
        val advertisingCookie = getAdvertisingCookie()
        val contractCookie = getContractCookie(contractId)

        manageCookies(wassupCookie, contractCookie, advertisingCookie)
        System.currentTimeMillis()

        // Restarts the debug log with the requested URL on every view creation.
        usedUrls = String.format("URL d'appel : %s \n\n", url)

        // if PDF :
        val isPdf = if (!TextUtils.isEmpty(url)) {
            // Characters up to and including space are trimmed before parsing. Example: the path
            // /doc/file.PDF gives PDF after the last dot, which matches pdf case-insensitively; a
            // path with no dot is compared whole, because lastIndexOf gives -1.
            val trimmedUrl = url!!.trim { it <= ' ' }
            try {
                val uri = URI(trimmedUrl)
                uri.path.substring(uri.path.lastIndexOf('.') + 1).equals("pdf", ignoreCase = true)
            } catch (e: URISyntaxException) {
                false
            }
        } else {
            false
        }
        // A parse failure or an empty url counts as not a PDF and goes to loadUrl.
        if (isPdf) {
            // The static flag is set before the dialog opens.
            PdfDialogFragment.dialogShown = true
            PdfDialogFragment.showPdf(requireActivity(), url!!, "application/pdf")
            // Hides the progress state, since the WebView will load nothing to reveal it.
            setContentShown(true, false)
        } else {
            //display webview
            webView!!.loadUrl(url!!)
        }
    }

    /**
     * Returns null when no advertising ID is available; otherwise it returns a full Set-Cookie
     * string with domain, path and an expiry two hours ahead.
     */
    private fun getAdvertisingCookie(): String? {
        val googleAdPID = AdvertisingIdProvider().getAdvertisingId(requireContext())
        return if (googleAdPID != null) {
            try {
                val encodedAdvertiserId = URLEncoder.encode(googleAdPID, "UTF-8")
                // 2 * 60 * 60 * 1000 = 7,200,000 ms, so the expiry is two hours after now,
                // formatted by Date.toString.
                val dateLong = System.currentTimeMillis() + 2 * 60 * 60 * 1000
                "advertiserId=$encodedAdvertiserId; domain=orange.fr; Path=/; Expires=" + Date(dateLong) + ";"
            } catch (e: UnsupportedEncodingException) { // from URLEncoder.encode
                val dateLong2hours = System.currentTimeMillis() + 2 * 60 * 60 * 1000
                "advertiserId=$googleAdPID; domain=orange.fr; Path=/; Expires=" + Date(dateLong2hours) + ";"
            }
        } else {
            null
        }
    }

    /**
     * Returns null unless contractId is non-empty, the contracts list is loaded, the contract is
     * found and it carries a cookie value.
     */
    private fun getContractCookie(contractId: String?): String? {
        var contractCookie: String? = null
        if (!TextUtils.isEmpty(contractId) && AppSession.getContractsViewModel().contracts != null) {
            val contractItem = AppSession.getContractsViewModel().findContractItem(contractId)
            // The value is URL-encoded, so for example a space becomes +, and it is wrapped with
            // the same domain, path and two-hour expiry as the advertising cookie.
            contractItem?.contractCookie?.let {
                contractCookie = try {
                    val encodedContractCookie = URLEncoder.encode(it, "UTF-8")
                    val dateLong = System.currentTimeMillis() + 2 * 60 * 60 * 1000
                    "contrat=" + encodedContractCookie + "; domain=orange.fr; Path=/; Expires=" + Date(dateLong) + ";"
                } catch (e: UnsupportedEncodingException) { // from URLEncoder.encode
                    val dateLong2hours = System.currentTimeMillis() + 2 * 60 * 60 * 1000
                    "contrat=$it; domain=orange.fr; Path=/; Expires=" + Date(dateLong2hours) + ";"
                }
            }
        }
        return contractCookie
    }

    /**
     * Null only when the manager or its session cookie is null.
     */
    private fun getSessionCookie(authentManager: AuthenticationManager?): String? =
        authentManager?.getSessionCookie()

    /**
     * Every call starts from an empty cookie store, so cookies from earlier screens or sessions
     * are not sent with this page.
     */
    private fun manageCookies(wassupCookie: String?, contractCookie: String?, advertisingCookie: String?) {
        val cookieManager  = CookieManager.getInstance()
        // The null callback means the asynchronous clear is not awaited before the setCookie
        // calls.
        cookieManager.removeAllCookies(null)
        // The session cookie is written for both domains. The other two cookies are written for
        // url and rely on the domain attribute inside their strings.
        wassupCookie?.let {
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(".orange.fr", it)
            cookieManager.setCookie(".sosh.fr", it)
            this.wassupCookie = it
        }
        contractCookie?.let {
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(url, it)
            this.contractCookie = it
        }
        advertisingCookie?.let {
            cookieManager.setAcceptCookie(true)
            cookieManager.setCookie(url, it)
            this.advertisingCookie = it
        }
        // Writes the store to persistent storage so the values are there when loadUrl starts.
        cookieManager.flush()
    }

    /**
     * Only request code 200, from onShowFileChooser, is handled. A cancelled chooser or one with
     * no data answers null, which lets the page pick again.
     */
    @SuppressLint("NewApi")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            200 -> {
                filePathCallback?.let {
                    if (data == null || resultCode != Activity.RESULT_OK) filePathCallback!!.onReceiveValue(null)
                    else {
                        filePathCallback!!.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                        )
                    }
                    // Cleared after answering so that the next chooser does not answer the same
                    // callback twice.
                    this@WebViewFragment.filePathCallback = null
                }
            }
            else -> {
            }
        }
    }

    /**
     * Arguments win over saved state. Because onSaveInstanceState writes the same keys, a
     * recreated fragment with arguments ends up with the same values either way.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            title = requireArguments().getString("bundle_title")
            titleContentDescription = requireArguments().getString("bundle_title_content_description")
            url = requireArguments().getString("bundle_url")
            contractId = requireArguments().getString("bundle_cid")
            secured = requireArguments().getBoolean("bundle_is_secured", false)
        } else if (savedInstanceState != null) {
            title = savedInstanceState.getString("bundle_title")
            titleContentDescription = savedInstanceState.getString("bundle_title_content_description")
            url = savedInstanceState.getString("bundle_url")
            contractId = savedInstanceState.getString("bundle_cid")
            secured = savedInstanceState.getBoolean("bundle_is_secured", false)
        }
        // Taken after both sources so that analytics compares later pages with the first URL.
        initialUrl = url
    }

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Clears the whole app-wide cookie store, so the session cookie does not outlive this screen.
     */
    final override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView's native resources; the view cannot be used afterwards.
        webView?.destroy()
        CookieManager.getInstance().removeAllCookies(null)
    }

    /**
     * Menu items are matched by their title text against string resources, not by id. Each debug
     * item opens a selectable text dialog and consumes the click.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Shows the list of URLs gathered in usedUrls.
        if (item.title == getString(R.string.debug_used_urls)) {
            val tv = TextView(activity)
            val paddingTop = resources.getDimensionPixelSize(R.dimen.layout_margin_16)
            tv.text = usedUrls
            tv.setPadding(paddingTop, paddingTop, paddingTop, paddingTop)
            tv.setTextIsSelectable(true)
            AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                .setCancelable(true)
                .setView(tv)
                .setTitle(R.string.debug_used_urls)
                .setPositiveButton(R.string.dialog_button_OK, null)
                .show()
            return true
        }
        // Same dialog for the session cookie copy, which is empty when no session cookie was set.
        if (item.title == getString(R.string.debug_wassup_cookie)) {
            val tv = TextView(activity)
            val paddingTop = resources.getDimensionPixelSize(R.dimen.layout_margin_16)
            tv.text = wassupCookie
            tv.setPadding(paddingTop, paddingTop, paddingTop, paddingTop)
            tv.setTextIsSelectable(true)
            AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                .setCancelable(true)
                .setView(tv)
                .setTitle(R.string.debug_wassup_cookie)
                .setPositiveButton(R.string.dialog_button_OK, null)
                .show()
            return true
        }
        // Same dialog for the contract cookie copy.
        if (item.title == getString(R.string.debug_contract_cookie)) {
            val tv = TextView(activity)
            val paddingTop = resources.getDimensionPixelSize(R.dimen.layout_margin_16)
            tv.text = contractCookie
            tv.setPadding(paddingTop, paddingTop, paddingTop, paddingTop)
            tv.setTextIsSelectable(true)
            AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                .setCancelable(true)
                .setView(tv)
                .setTitle(R.string.debug_contract_cookie)
                .setPositiveButton(R.string.dialog_button_OK, null)
                .show()
            return true
        }
        // Same dialog for the advertising cookie copy.
        if (item.title == getString(R.string.debug_advertising_cookie)) {
            val tv = TextView(activity)
            val paddingTop = resources.getDimensionPixelSize(R.dimen.layout_margin_16)
            tv.text = advertisingCookie
            tv.setPadding(paddingTop, paddingTop, paddingTop, paddingTop)
            tv.setTextIsSelectable(true)
            AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                .setCancelable(true)
                .setView(tv)
                .setTitle(R.string.debug_advertising_cookie)
                .setPositiveButton(R.string.dialog_button_OK, null)
                .show()
            return true
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every resume, so the title and the secure flag are reapplied after returning from
     * another screen.
     */
    final override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(title)) {
            requireActivity().title = title
        }
        // When a content description is given, the activity title is first set to it. The
        // toolbar's view tree is then searched for views whose text contains title.
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar_actionbar)
        if (toolbar != null && !TextUtils.isEmpty(titleContentDescription)) {
            requireActivity().title = titleContentDescription
            val outViews = ArrayList<View>()
            toolbar.rootView.findViewsWithText(outViews, title, View.FIND_VIEWS_WITH_TEXT)

            //update content description of toolbar title for accessibility
            if (outViews.isNotEmpty()) {
                // The first match gets the description for screen readers and has its visible text
                // set back to title; a match that is not a TextView fails the cast.
                outViews[0].contentDescription = titleContentDescription
                (outViews[0] as TextView).text = title
            }
        }

        // The flag is set on each resume while secured is true.
        if (secured) {
            //disable screenshots
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    /**
     * Writes the same keys that onCreate reads back.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("bundle_url", url)
        outState.putString("bundle_cid", contractId)
        outState.putString("bundle_title", title)
        outState.putBoolean("bundle_is_secured", secured)
        outState.putString("bundle_title_content_description", titleContentDescription)
    }

    /**
     * Stops any page load in progress once the screen is no longer visible.
     */
    final override fun onStop() {
        super.onStop()
        webView?.stopLoading()
    }

    /**
     * WebView calls these methods on its own JavaScript thread, not the UI thread, so any work on
     * views is posted with runOnUiThread.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun setNavigationInfo(title: String?, action: String) {
            // Does nothing unless the current page's host passes the domain check; the toolbar
            // action then runs on the UI thread.
            if (isTrustedHost) {
                val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar_actionbar)
                requireActivity().runOnUiThread(
                    ToolbarAction(
                        action,
                        toolbar,
                        requireActivity(),
                        title,
                        this@WebViewFragment
                    )
                )
            }
        }

        @JavascriptInterface
        fun doInAppNavigation(path: String?){
            // The Link is built on every call but dispatched only after the host check passes.
            val link = Link(
                inApp = path
            )
            if (isTrustedHost) {
                requireActivity().runOnUiThread(
                    LinkLoadRunnable(
                        link,
                        this@WebViewFragment
                    )
                )
            }
        }

        @JavascriptInterface
        fun displayGeoLocBottomSheet(data: String?) {
            // Acts only for a non-null payload and only inside a WebViewTunnelActivity.
            data?.let {
                if (requireActivity() is WebViewTunnelActivity) {
                    val activity = requireActivity() as WebViewTunnelActivity
                    // Polling starts on the calling bridge thread, before the UI work is posted.
                    CoreApplication.viewModelGeoLoc.startPolling(data)
                    // The Compose bottom sheet is attached on the UI thread; the container id has
                    // to exist in the host layout.
                    activity.runOnUiThread {
                        val bottomSheetCompose =
                            activity.findViewById<ComposeView>(R.id.compose_geoloc_bottom_sheet_container)
                        bottomSheetCompose.setContent {
                            GeolocPanel(CoreApplication.viewModelGeoLoc) {}
                        }
                    }
                }
            }
        }

    }

    /**
     * The constructor parameter webView shadows the fragment field inside this class.
     */
    inner class WebClient (val webView: WebView?) : WebViewClient() {
        /**
         * When set, the next onPageFinished clears the back history once and resets the flag.
         */
        var clearHistoryPending = false

        /**
         * For each finished page it logs analytics and the debug URL list, runs any webview_action
         * not already handled at interception, resets lastUrl, and reveals the content.
         */
        override fun onPageFinished(view: WebView, url: String?) {
            if (clearHistoryPending) {
                clearHistoryPending = false
                webView!!.clearHistory()
            }
            super.onPageFinished(view, url)
            // The analytics pairing is the first URL with the finished URL.
            AnalyticsTracker.trackWebView(initialUrl!!, url)
            if (!TextUtils.isEmpty(url)) {
                usedUrls += String.format("- url : %s\n", url)
            }

            // This covers loads that shouldOverrideUrlLoading never saw, such as the first load or
            // a redirect. Example: a finished URL ending in ?webview_action=closewebview finishes
            // the activity.
            url?.let {
                if (it != lastUrl) {
                    val uri = it.toUri()
                    // getQueryParameter throws UnsupportedOperationException for opaque URIs such
                    // as mailto:, which this code treats as no action.
                    val action = try {
                        uri.getQueryParameter("webview_action")
                    } catch (e: UnsupportedOperationException) {
                        null
                    }
                    when (action) {
                        "pdf" -> PdfDialogFragment.showPdfDefault(requireActivity(), it)
                        "closewebview" -> this@WebViewFragment.requireActivity().finish()
                        "cer" -> PdfDialogFragment.showPdf(requireActivity(), it, "application/octet-stream")
                        "browser" -> view.context.startActivity(
                            Intent(Intent.ACTION_VIEW, uri)
                        )
                    }
                }
            }
            // Resets lastUrl so that the next finished page is compared afresh.
            lastUrl = ""

            // Reveals the content only while the fragment is resumed and on screen.
            if (isResumed && isVisible) {
                this@WebViewFragment.setContentShown(true, false)
            }
        }

        /**
         * Returns true when the app took over the navigation and false when the WebView should
         * load it. The checks run in order: PDF suffix, shop bypass, webview_action, messaging
         * prefix, parental control.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            // A malformed percent escape keeps the raw string; the decoded form is used for the
            // string checks and the raw form for the Uri.
            val decodedUrl =  try { URLDecoder.decode(url, "UTF-8") } catch (e: IllegalArgumentException) { url ?: "" }

            // Recorded for every intercepted URL, including ones that end up loading, so
            // onPageFinished will skip action handling for that page.
            this@WebViewFragment.lastUrl = decodedUrl
            val uri = Uri.parse(url)

            // Example: a decoded path ending in /bill.PDF matches after lowercasing and opens in
            // the PDF viewer.
            if (decodedUrl.lowercase(Locale.getDefault()).endsWith(".pdf")) {
                PdfDialogFragment.showPdfDefault(requireActivity(), decodedUrl)
                // Send true because request processing has ended
                return true
            }

            // Shop URLs skip every check below and reach return false.
            if (decodedUrl.contains("boutique.orange") || decodedUrl.contains("shop.sosh")) {
                // shop URLs are left to the WebView
            }
            else {
                try {
                    // The action is read from the raw Uri, while the handlers get the decoded
                    // string.
                    when (uri.getQueryParameter("webview_action")) {
                        "closewebview" -> {
                            //Send true because request processing has ended
                            requireActivity().finish()
                            return true
                        }
                        "cer" -> {
                            PdfDialogFragment.showPdf(requireActivity(), decodedUrl, "application/octet-stream")
                            // Send true because request processing has ended
                            return true
                        }
                        "pdf" -> {
                            // handle PDF requests
                            PdfDialogFragment.showPdfDefault(requireActivity(), decodedUrl)
                            // Send true because request processing has ended
                            return true
                        }
                        "browser" -> {
                            view.context.startActivity(
                                Intent(Intent.ACTION_VIEW, uri)
                            )
                            // Send true because request processing has ended
                            return true
                        }
                    }
                    // Any URL under this exact prefix becomes an in-app messaging link.
                    if (decodedUrl.startsWith("https://aware.orange.fr/")) {
                        openMessagingLink(decodedUrl)
                        return true
                    } else if (decodedUrl.contains("controle-parental")) {
                      //used to deeplink into app parental control link
                        val link = URI.create(decodedUrl)
                        // Example: the path /controle-parental/x with the query a=1 becomes the
                        // in-app link /controle-parental/x?a=1.
                        val openLink = Link(inApp = "${link.path}?${link.query}")
                        LinkOpener(openLink).open(requireContext(), null)
                        return true
                    }
                } catch (e: Exception) {
                    // Any exception above, such as an opaque URI, a malformed URI.create or a
                    // missing activity, stops the load and offers the decoded URL to an external
                    // app in a new task. Execution then still reaches return false.
                    view.stopLoading()
                    val context = this@WebViewFragment.requireContext()
                    try {
                       context.apply{
                            startActivity(Intent(Intent.ACTION_VIEW, decodedUrl.toUri()).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                        }
                    } catch(e: ActivityNotFoundException) {
                        // stay in the app
                    }
                }
            }
            // False lets the WebView load the URL itself.
            return false
        }

        /**
         * The request-based overload delegates to the string version so both paths share one set
         * of rules.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return shouldOverrideUrlLoading(view, request.url.toString())
        }

        /**
         * Records the page URL before the page's scripts can call the bridge, then checks for a
         * close action and may pass consent to the WebView.
         */
        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            this@WebViewFragment.currentPageUrl = url
            try {
                val uri = if (url != null) Uri.parse(url) else null
                val action = uri?.getQueryParameter("webview_action")
                // A close action only sets the flag and returns early, which skips the consent
                // step.
                if (action == "close") {
                    closeRequested = true
                    return
                }
                // Consent is passed only when the remote feature flag is on; this runs on every
                // page start.
                if (RemoteConfig.isFeatureEnabled("Transmit_Consents")) {
                    SolveVanManager.setDidomiWebviewConsent(this@WebViewFragment.webView!!)
                }
            } catch (e: UnsupportedOperationException) {
                // Reached for opaque URIs whose query cannot be read: loading stops and the URL
                // goes to an external app, with a null url turned into an empty string.
                view.stopLoading()
                val context = this@WebViewFragment.requireContext()
                (url ?: "").let {
                    // With no app able to open the URL, the user stays on the current screen.
                    try {
                        context.apply{
                            startActivity(Intent(Intent.ACTION_VIEW, it.toUri()).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                        }
                    } catch(e: ActivityNotFoundException) {
                        //stay in the app
                    }
                }
            }
        }

        /**
         * Reveals the content as soon as the new page first draws, which is earlier than
         * onPageFinished.
         */
        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
            if (isResumed && isVisible) {
                this@WebViewFragment.setContentShown(true, false)
            }
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest,
                                         errorResponse: WebResourceResponse) {
            // The error is reported with the first URL, the fragment url, the failing request URL
            // and the status code; the WebView raises this for subresources as well as for main
            // pages.
            AnalyticsTracker.trackWebView(initialUrl!!, url, request.url.toString(), errorResponse.statusCode)
            super.onReceivedHttpError(view, request, errorResponse)
        }

        /**
         * Builds an in-app messaging link from the text after the prefix and a contract id read
         * from the fragment url.
         */
        fun openMessagingLink(url: String) {
            // Get scheme hierarchical part
            // Used to construct deep link
            val hierarchicalPart = url.substring("https://aware.orange.fr/".length)
            // Get contractId for deep link from the fragment URL
            val contractId = LinkCatalog.parseQueryParams(this@WebViewFragment.url!!)["contractId"]
                .let {
                    // Only an id of exactly ten digits is kept, otherwise the ten-zero literal is
                    // used. Example: contractId=0123456789 with the remainder conv/42 gives the
                    // in-app link messaging/0123456789conv/42.
                    if (it == null || !"[0-9]{10}".toRegex().matches(it)) "0000000000" else it
                }
            // Open Messaging deeply
            LinkOpener(
                link = Link(
                    inApp = "messaging/$contractId$hierarchicalPart"
                )
            ).open(this@WebViewFragment.requireContext(), contractId = contractId)
        }

    }
}
