/*
 * Provides the shared base for selector screens and the helper that writes their launch options
 * into an Intent. Each concrete selector supplies its own pane and builds its Intent through
 * SelectorExtras.putSelectorExtras, which stores every option under a fixed string key.
 * onNewIntent reads those same keys back when the activity receives a new Intent. Most keys are
 * written only when their value is non-null. A missing key is therefore treated the same as an
 * absent option.
 */
package com.orange.care.core.ui.selector

import android.content.Intent
import android.os.Bundle
import com.orange.care.core.model.link.Link
import com.orange.care.shop.model.StoreDepartmentLink
import com.orange.care.core.ui.SinglePaneActivity
import java.io.Serializable
import java.util.ArrayList

abstract class BaseSelectorActivity : SinglePaneActivity() {

    /**
     * Marked final, so selector subclasses cannot change how a re-delivered Intent is read.
     */
    public final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val deepLink = intent.getStringExtra("DEEPLINK")
        val brand = intent.getStringExtra("marque")
        val status = intent.getStringExtra("status")
        val universe = intent.getStringExtra("universe")
        val vertical = intent.getStringExtra("verticale")
        val options = intent.getStringExtra("options")
        val marketType = intent.getStringExtra("marketType")
        val rawUrl = intent.getStringExtra("RAW_URL")
        val link: Serializable? = intent.getSerializableExtra("LINK")
        // Defaults to true, so an Intent that omits the footer option still gets a footer.
        val displayFooter = intent.getBooleanExtra("DISPLAY_FOOTER", true)
        // Reads the list stored under "usages", which putSelectorExtras fills from its usagesColor
        // argument.
        val usages = intent.getStringArrayListExtra("usages")

        val extras = Bundle()
        if (deepLink != null) extras.putString("DEEPLINK", deepLink)
        if (rawUrl != null) extras.putString("RAW_URL", rawUrl)
        extras.putBoolean("DISPLAY_FOOTER", displayFooter)
        if (brand != null) extras.putString("marque", brand)
        if (status != null) extras.putString("status", status)
        if (universe != null) extras.putString("universe", universe)
        if (vertical != null) extras.putString("verticale", vertical)
        if (marketType != null) extras.putString("marketType", marketType)
        if (link != null) extras.putSerializable("LINK", link)
        if (usages != null) extras.putStringArrayList("usages", usages)
        if (options != null) extras.putString("options", options)
    }

    object SelectorExtras {
        /**
         * Writes each selector option into the given Intent under the key that onNewIntent reads
         * back. Nullable options that are null add no key at all, so later readers fall back to
         * their own defaults. Only CLOSE_AFTER_CHOICE and CONTINUE_IF_ONE_CHOICE are written
         * unconditionally. The trailing arguments have defaults, so callers may stop after
         * usagesColor.
         */
        fun putSelectorExtras(
                intent: Intent,
                deepLink: String?,
                brand: String?,
                status: String?,
                vertical: String?,
                universe: String?,
                marketType: String?,
                rawUrl: String?,
                link: Link?,
                links: ArrayList<StoreDepartmentLink>?,
                displayFooter: Boolean?,
                startForResult: Boolean?,
                closeAfterChoice: Boolean?,
                usagesColor: ArrayList<String>?,
                options: String? = null,
                continueIfOneChoice: Boolean = true,
                activityTitle: String? = null,
                telcoStateFilter: String? = null
        ) {
            if (brand != null) intent.putExtra("marque", brand)
            if (status != null) intent.putExtra("status", status)
            if (universe != null) intent.putExtra("universe", universe)
            if (vertical != null) intent.putExtra("verticale", vertical)
            if (marketType != null) intent.putExtra("marketType", marketType)
            // A null displayFooter leaves the key out, and onNewIntent then reads it as true.
            if (displayFooter != null) intent.putExtra("DISPLAY_FOOTER", displayFooter)
            if (link != null) intent.putExtra("LINK", link)
            if (links != null) intent.putExtra("LINKS", links)
            if (startForResult != null) intent.putExtra("START_FOR_RESULT", startForResult)
            if (rawUrl != null) intent.putExtra("RAW_URL", rawUrl)
            if (deepLink != null) intent.putExtra("DEEPLINK", deepLink)
            // Written even when closeAfterChoice is null, unlike the guarded keys around it.
            intent.putExtra("CLOSE_AFTER_CHOICE", closeAfterChoice)
            if (usagesColor != null) intent.putExtra("usages", usagesColor)
            if (options != null) intent.putExtra("options", options)
            // Non-nullable with a default of true, so this key is present in every Intent built
            // here.
            intent.putExtra("CONTINUE_IF_ONE_CHOICE", continueIfOneChoice)
            if (activityTitle != null) intent.putExtra("ACTIVITY_TITLE", activityTitle)
            if (telcoStateFilter != null) intent.putExtra("TELCO_STATE_FILTER", telcoStateFilter)
        }
    }
}
