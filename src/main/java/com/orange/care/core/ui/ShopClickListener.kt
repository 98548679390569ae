/*
 * Opens the in-app route "/boutique" through the fragment's openLink, titled with the list item's
 * text; unlike its sibling handlers it reads no remote config.
 */
package com.orange.care.core.ui

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.ob1.ui.Ob1ListItem

class ShopClickListener(private val owner : VisitorHelpFragment,private val item : Ob1ListItem) :Function1<View,Unit>{
     final override fun invoke(it:View) = {
    var link = Link(inApp = "/boutique")
    owner.openLink(item.tvTitle.text.toString(), link)
   
    }.invoke()}
