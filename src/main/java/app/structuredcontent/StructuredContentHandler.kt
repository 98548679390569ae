/*
 * Turns structured content JSON into views inside the container held by a
 * StructuredContentContainer. loadStructuredContent parses the JSON with ElementParser and runs a
 * ViewBuilderVisitor over the result. It then adds the visitor's view group to the container, pins
 * full-size layouts to its edges and sets the container's content description. The container field
 * must be set before loading. isEmptyLayout is a separate check on raw layout JSON.
 */
package app.structuredcontent

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.messages.list.AdapterReference
import app.messages.list.AppointmentHandler
import com.orange.mysosh.R
import elements.ElementParser
import messaging.action.AbstractMessageAction
import messaging.action.TooltipItem
import org.json.JSONException
import org.json.JSONObject
import ui.callbacks.ActionLog
import viewbuilder.ImageLoader
import viewbuilder.ViewBuilderVisitor

class StructuredContentHandler(context: Context, appointmentHandler: AppointmentHandler?, adapterReference: AdapterReference?, imageLoader: ImageLoader?) {
   val handler: StructuredContentContainer

   init {
      this.handler = StructuredContentContainer(context, appointmentHandler, adapterReference, imageLoader)
   }

   // A vertical or horizontal layout without any elements counts as empty
   fun isEmptyLayout(jsonObject: JSONObject?): Boolean? {
      var isEmptyLayout: Boolean

      // Type "vertical" with an empty elements array gives true, one element gives false, and a
      // type such as "button" gives false without reading elements. A missing key is logged and
      // gives false; a null object throws past the catch.
      try {
         val layoutType: String = jsonObject!!.getString("type")
         isEmptyLayout = (layoutType == "vertical" || layoutType == "horizontal")
               && jsonObject.getJSONArray("elements").length() == 0
      } catch (e: JSONException) {
         ActionLog.error("ElementParser", "parse: Error parsing json. Either missing mandatory element or incorrect json. jsonObject: $e")
         isEmptyLayout = false
      }
      return isEmptyLayout
   }

   fun loadStructuredContent(jsonObject: JSONObject?, readOnly: Boolean, forceBlock: Boolean) {
      val handler: StructuredContentContainer = handler
      val callback: AdapterReference? = handler.callback
      // This check sits outside the try, so a missing container reaches the caller while every
      // later failure is only logged.
      val container: ConstraintLayout = handler.container ?: throw IllegalArgumentException("Cannot load Structured Content data. Missing layout container")
      try {
         handler.structuredContent = ElementParser.parse(jsonObject)
         val viewBuilderVisitor = ViewBuilderVisitor(
            handler.context,
            handler.appointments,
            handler.viewCallback as ImageLoader?,
            handler,
            readOnly,
            forceBlock
         )
         handler.viewBuilder = viewBuilderVisitor
         if (callback != null) {
            viewBuilderVisitor.adapterReference = callback
         }
         val content: AbstractMessageAction? = handler.structuredContent
         if (content != null) {
            content.execute(viewBuilderVisitor)
         }

         val viewId: Int = viewBuilderVisitor.viewGroup.id
         // -1 is MATCH_PARENT (width), -2 WRAP_CONTENT (height).
         val vParams = ConstraintLayout.LayoutParams(-1, -2)
         // Each call appends a new view group; children already in the container are kept.
         container.addView(viewBuilderVisitor.viewGroup, vParams)
         val groupIds: Set<Int> = setOf(R.id.vertical_layout, R.id.carousel_layout)
         // Pin full-size layouts to all four sides of the container
         if (groupIds.contains(viewId)) {
            // Cloned after addView so the set includes the new child, then applied back as the
            // container's constraints.
            val constraints = ConstraintSet()
            constraints.clone(container)
            // 3, 6, 7 and 4 are ConstraintSet TOP, START, END and BOTTOM, and 0 is PARENT_ID, so
            // the group is tied to every side of the container. A bias of 0 keeps it at the start
            // edge when it is narrower.
            constraints.connect(viewId, 3, 0, 3)
            constraints.connect(viewId, 6, 0, 6)
            constraints.connect(viewId, 7, 0, 7)
            constraints.connect(viewId, 4, 0, 4)
            constraints.getConstraint(viewId).layout.horizontalBias = 0.0f
            constraints.applyTo(container)
         }

         val structuredContent: TooltipItem? = handler.structuredContent
         var accessibilityContent: CharSequence?
         if (structuredContent != null) {
            // Only content built without an adapter reference gets its text from
            // getAccessibilityText; otherwise the view group's own description is used.
            var isInitialContent = false
            if (callback == null) {
               isInitialContent = true
            }

            if (isInitialContent) {
               accessibilityContent =
                  handler.getAccessibilityText(structuredContent, viewBuilderVisitor.viewGroup)
               if (accessibilityContent == null) {
                  accessibilityContent = viewBuilderVisitor.viewGroup.contentDescription
               }
            } else {
               accessibilityContent = viewBuilderVisitor.viewGroup.contentDescription
            }
         } else {
            accessibilityContent = viewBuilderVisitor.viewGroup.contentDescription
         }

         container.setContentDescription(accessibilityContent)
      } catch (e: Exception) {
         ActionLog.error("StructuredContentHandler", "Failed to load structured content: $e")
      }
   }
}
