/*
 * Hosts the shop screen in a bottom-navigation activity. On a fresh start it adds a
 * ShopHomeFragment, with the intent extras as its arguments, under a fixed tag; after recreation
 * it finds that fragment again by the tag. When the intent asks for it, it also builds a webview
 * link from remote config and intent extras, then opens it. Each resume selects tab 1, and a
 * bottom-tab scroll shows the fragment's app bar.
 */
package com.orange.care.shop.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import app.config4.RemoteConfig
import app.config4.UrlResolver
import com.orange.care.app.data.common.link.Webview
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.TabItemSelectionListener
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import shop.ui.ShopHomeFragment
import androidx.navigation.NavHostController

class ShopActivity : BottomNavigationActivity(), TabItemSelectionListener {

    /**
     * Set in onCreate, either newly created or looked up by tag; scrollUp casts it to
     * ShopHomeFragment, so it must be that type and non-null by then.
     */
    private var shopFragment: Fragment? = null

    /**
     * Assigned from outside this class; backPressed uses it only while it has a previous back
     * stack entry.
     */
    var backPressHandler: NavHostController? = null
    /**
     * The same tag is used to add and to look up the fragment; changing only one leaves
     * shopFragment null after recreation.
     */
    private val fragmentTag = "ShopFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shop_activity)

        val appBarLayout = findViewById<View>(R.id.appbar_layout) as AppBarLayout

        setupToolBar()

        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            val fragment =
                shopFragment ?: ShopHomeFragment().also { shopFragment = it }
            // Intent extras are copied in only when the fragment has no arguments or an empty
            // bundle, so arguments it already has are kept.
            if (fragment.arguments == null || fragment.requireArguments().isEmpty) {
                fragment.arguments =
                    AppUtils.intentToBundle(intent)
            }
            // commitNow runs the add synchronously, so the fragment is attached before onCreate
            // continues.
            supportFragmentManager.beginTransaction()
                .add(R.id.root_container, fragment, fragmentTag)
                .commitNow()
        } else {
            shopFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        }

        // This sits outside the savedInstanceState check, so it runs on every onCreate, including
        // after recreation, while the intent extra is true.
        if (intent.getBooleanExtra("openShopPhygital", false)) {

            val link = Link()
            link.webview = Webview()

            // customers get the personalised page, prospects the generic one
            if (!UrlResolver.useSoshTheme && !intent.getBooleanExtra("IsProspect", false) && !AppSession.getContractsViewModel().selectedCid.isNullOrEmpty()) {
                // A non-empty cid extra wins; otherwise the selected contract cid is used, which
                // the condition already requires to be non-empty.
                link.webview!!.cid = if (intent.getStringExtra("cid") == null || intent.getStringExtra("cid")!!.isEmpty()) {
                    AppSession.getContractsViewModel().selectedCid
                } else {
                    intent.getStringExtra("cid")
                }
                link.webview!!.url = RemoteConfig.getString("poc_phygital_pcm_base_url") + intent.getStringExtra(
                    "mobile"
                )
                link.webview!!.title = applicationContext.getString(R.string.advantages_change_mobile_webview_title)
            } else {
                link.webview!!.url = RemoteConfig.getString("poc_phygital_prospect_base_url") + intent.getStringExtra(
                    "mobile"
                )
                link.webview!!.title = applicationContext.getString(R.string.advantages_change_mobile_prospect_webview_title)
            }

            // add query params
            val params = HashMap<String, Any>()
            intent.getStringExtra("utm_source")?.let { params["utm_source"] = it }
            intent.getStringExtra("utm_support")?.let { params["utm_support"] = it }
            intent.getStringExtra("utm_campaign")?.let { params["utm_campaign"] = it }
            intent.getStringExtra("utm_medium")?.let {
                // For example, "push" becomes "push_msh" under the Sosh theme and "push_oem"
                // otherwise.
                params["utm_medium"] = if (UrlResolver.useSoshTheme) "${it}_msh" else "${it}_oem"
            }
            // Always added, unlike the utm values, which are added only when their extra is
            // present.
            params["waml_webview"] = "true"
            link.addWebviewQueryParams(params)
            LinkOpener(link = link).open(applicationContext)
        }
    }

    override fun onResume() {
        // Marks tab 1 as selected before super.onResume on each resume.
        setTabItemSelected(1)
        super.onResume()
    }


    override fun scrollUp(bottomNavigationItemId: Int): Boolean {
        // on a une interaction avec le menu en bas d'écran
        (shopFragment as ShopHomeFragment).let {
            // Any bottom-tab interaction makes the app bar visible again; false is returned in
            // every case.
            it.viewModel.appBarVisible.value = true
        }
        return false
    }

    override fun backPressed() {
        // The handler is used only when it exists and it has a previous back stack entry. Otherwise default back
        // handling applies.
        backPressHandler?.takeIf {
            it.previousBackStackEntry != null
        }?.also {
            it.popBackStack()
        } ?: run {
            super.backPressed()
        }
    }
}
