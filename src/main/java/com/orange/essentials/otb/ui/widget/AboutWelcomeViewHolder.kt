/*
 * Shows one about-screen element as a list row and, when the row is tapped, notifies every
 * listener held by the shared AboutManager instance. The element's subtype decides which callback
 * runs. bind fills in the title, the description and the chevron, then attaches a click handler
 * that keeps a reference to the element. manageClick turns that element into the matching listener
 * call.
 */
package com.orange.essentials.otb.ui.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orange.essentials.otb.R
import com.orange.essentials.otb.manager.AboutManager
import com.orange.essentials.otb.model.about.AboutCustomElement
import com.orange.essentials.otb.model.about.AboutCustomTextElement
import com.orange.essentials.otb.model.about.AboutElement
import com.orange.essentials.otb.model.about.AboutLegalNoticeElement
import com.orange.essentials.otb.model.about.AboutLinkElement
import com.orange.essentials.otb.model.about.AboutWebviewElement
import com.orange.ob1.ui.Ob1ListItem

class AboutWelcomeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val item: Ob1ListItem = view.findViewById(R.id.otb_welcome_item)

    /**
     * Each branch loops over a copy made with toMutableList, so a listener that adds or removes
     * listeners inside its callback does not disturb the loop already running. An element whose
     * type matches no branch triggers no callback.
     */
    private fun manageClick(element: AboutElement) {
        when (element) {
            is AboutWebviewElement -> {
                AboutManager.INSTANCE.aboutListeners.toMutableList().forEach {
                    it.onWebviewOpen(element.title, element.htmlPath, element.tag)
                }
            }
            is AboutCustomTextElement -> {
                AboutManager.INSTANCE.aboutListeners.toMutableList().forEach {
                    it.onCustomTextOpen(element.title, element.items, element.tag)
                }
            }
            is AboutLegalNoticeElement -> {
                AboutManager.INSTANCE.aboutListeners.toMutableList().forEach {
                    it.onLegalNoticeOpen(element.title, element.items, element.tag)
                }
            }
            is AboutLinkElement -> {
                AboutManager.INSTANCE.aboutListeners.toMutableList().forEach {
                    it.onLinkOpen(element.title, element.url, element.tag)
                }
            }
            is AboutCustomElement -> {
                AboutManager.INSTANCE.aboutListeners.toMutableList().forEach {
                    it.onCustomEvent(element.title, element.tag)
                }
            }
        }
    }

    fun bind(aboutElement: AboutElement) {
        item.setTitle(aboutElement.title)
        // A null description clears the text left by a previously bound element.
        item.setDescription(aboutElement.description ?: "")
        item.showChevron(true)
        // findViewById requires a View type, so this is View.setOnClickListener, which replaces
        // any earlier handler. A recycled holder therefore only dispatches the element it was most
        // recently bound to.
        item.setOnClickListener {
            manageClick(aboutElement)
        }
    }
}
