/*
 * Opens the URL stored in remote config under "assistance" through the fragment's openLink, titled
 * with the list item's text.
 */
package com.orange.care.core.ui

import android.view.View
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.ob1.ui.Ob1ListItem
import app.config4.RemoteConfig

class AssistanceClickListener(private val owner : VisitorHelpFragment,private val item : Ob1ListItem) :(View)-> Unit{
     /**
      * Builds a lambda and calls it at once, so invoke returns Unit; the URL is read again on
      * every click.
      */
     final override fun invoke(it:View) = {
    var link = Link(browser = Browser(url = RemoteConfig.getString("assistance")))

    owner.openLink(item.tvTitle.text.toString(), link)
   
    }.invoke()}
