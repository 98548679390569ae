/*
 * Function object whose behavior depends on type: 0 opens the forum URL from remote config through
 * the fragment's openLink, and any other value runs two functions in turn on the same argument.
 */
package com.orange.care.core.ui

import android.view.View
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.ob1.ui.Ob1ListItem
import app.config4.RemoteConfig

class ForumOrChainFunction(private val type:Int,private val first:Any?,private val second:Any?) :Function1<Any?,Unit>{
     final override fun invoke(it:Any?) {
        when (type){
        0->{
            val fragment = first as VisitorHelpFragment
            val item = second as Ob1ListItem
            // Only checks the argument; it throws if the argument is not a View.
            it as View
            val link = Link(browser = Browser(url = RemoteConfig.getString("forum")))
            fragment.openLink(item.tvTitle.text.toString(), link)
            }
            else->{
                @Suppress("UNCHECKED_CAST")
                val firstAction = first as Function1<Any?,Any?>
                @Suppress("UNCHECKED_CAST")
                val secondAction = second as Function1<Any?,Any?>
                // Both results are discarded; the second runs only if the first returns without
                // throwing.
                firstAction.invoke(it)
                secondAction.invoke(it)
            }
        }
    }}
