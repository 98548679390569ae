/*
 * Help and contacts screen: each resume tracks the screen, inflates the list, sets the title and
 * binds four list items to click handlers. Each handler builds a Link and calls back openLink with
 * its item's title, which opens it with fixed tracking names.
 */
package com.orange.care.core.ui

import analytics4.AnalyticsTracker
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import app.util5.ClickBinder

class VisitorHelpFragment : IcsProgressFragment () {

    fun openLink(oliTitle:String, link:Link) {
        val context = getContext()
        // A detached fragment has no context, so the click is ignored.
        if (context != null) {
            LinkOpener(link).open(context,"aide_et_contacts",oliTitle,"aide_et_contacts",null)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(null, "aide_et_contacts", "aide_et_contacts", null)
        
        // Content is rebuilt on every resume, so the bindings are redone each time.
        setContentView(R.layout.targetelementlist_view)
        requireActivity().setTitle(resources.getString(R.string.visitor_help_page_title))

        // Items missing from the layout are skipped rather than failing.
        view?.findViewById<Ob1ListItem>(R.id.visitor_help_page_oli_assistance)?.let { 
            ClickBinder.bind(it, AssistanceClickListener(this,it)) }

        view?.findViewById<Ob1ListItem>(R.id.visitor_help_page_oli_forum)?.let { 
            ClickBinder.bind(it, ForumOrChainFunction(type=0,first=this,second=it)) }
        
        view?.findViewById<Ob1ListItem>(R.id.visitor_help_page_oli_contact)?.let { 
            ClickBinder.bind(it, ContactClickListener(this,it)) }
        
        view?.findViewById<Ob1ListItem>(R.id.visitor_help_page_oli_shop)?.let { 
            ClickBinder.bind(it, ShopClickListener(this,it)) }

        setContentShown(true, false)
    }
}
