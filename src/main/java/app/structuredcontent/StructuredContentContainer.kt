/*
 * Holds one structured content view's state (parsed content, the visitor that built it, its
 * ConstraintLayout), filled in by StructuredContentHandler. It also resizes the container on
 * offset changes and picks accessibility text.
 */
package app.structuredcontent

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.listeners.BaseMessageViewHolder
import app.messages.list.AdapterReference
import app.messages.list.AppointmentHandler
import com.orange.mysosh.R
import layouts.MultiElementAction
import messaging.action.TooltipItem
import ui.callbacks.ActionLog
import ui.callbacks.ResultCallback
import ui.callbacks.StructuredContentType
import viewbuilder.ImageLoader
import viewbuilder.OffsetListener
import viewbuilder.ViewBuilderVisitor

class StructuredContentContainer(
   val context: Context,
   val appointments: AppointmentHandler?,
   val callback: AdapterReference?,
   imageLoader: ImageLoader?
): OffsetListener {
   var structuredContent: TooltipItem? = null
   var viewBuilder: ViewBuilderVisitor? = null
   var container: ConstraintLayout? = null
   /**
    * The image loader must be a BaseMessageViewHolder or null; any other type throws here at
    * construction.
    */
   val viewCallback: BaseMessageViewHolder? = imageLoader as BaseMessageViewHolder?

   override fun onOffsetChanged(offset: Float) {
      val entries: ArrayList<ResultCallback> = ActionLog.entries
      val size = entries.size
      var index = 0

      while (index < size) {
         val entry: ResultCallback = entries[index]
         index++
         entry.onResult(StructuredContentType.INFO, "Setting up percent width of structured content container")
      }

      // The container must be set and sit in a ConstraintLayout, or the cast throws. Offset is a
      // fraction of the parent's width, so 0.75 gives three quarters.
      val layoutParams = container?.layoutParams
      (layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = offset
      container?.requestLayout()
   }

   /**
    * With the flag off, every item gets the no-description string. A MultiElementAction with 3
    * elements gives the plural text with 3. Zero elements or any other type gives the
    * single-element text with the group's description, or an empty string.
    */
   fun getAccessibilityText(content: TooltipItem, group: ViewGroup): String {
      if (!context.resources.getBoolean(R.bool.sc_announce_entire_message_content)) {
         return context.getString(R.string.lp_sc_element_no_description)
      }
      if (content is MultiElementAction) {
         val count: Int = content.elements.size
         return if (count < 1) {
            context.getString(R.string.lp_sc_single_element, group.contentDescription ?: "")
         } else {
            context.getString(R.string.lp_sc_plural_elements, count)
         }
      }
      return context.getString(R.string.lp_sc_single_element, group.contentDescription ?: "")
   }
}
