/*
 * Same flow as the assistance handler, but the URL comes from the remote config key "contact",
 * read on every click and opened through the fragment's openLink.
 */
package com.orange.care.core.ui

import android.view.View
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.ob1.ui.Ob1ListItem
import app.config4.RemoteConfig

class ContactClickListener(private val owner : VisitorHelpFragment,private val item : Ob1ListItem) :Function1<View,Unit>{
     final override fun invoke(it:View) = {
    var link = Link(browser = Browser(url = RemoteConfig.getString("contact")))

    owner.openLink(item.tvTitle.text.toString(), link)
   
    }.invoke()}
