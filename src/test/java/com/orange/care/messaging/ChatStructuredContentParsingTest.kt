package com.orange.care.messaging

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.PagerAdapter
import app.actions2.resolveButtonType
import app.pager.CarouselPageListener
import app.ui.layout.Paddings
import app.ui.layout.TextAlignment
import app.ui.layout.TextSize
import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager
import com.orange.mysosh.R
import datepicker.json.ListMessage
import datepicker.json.TextMessage
import elements.ElementParser
import message.element.ImageElement
import message.element.MapElement
import message.element.ParagraphElement
import message.element.TextElement
import message.layout.LayoutElement
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.callbacks.ActionLog
import ui.callbacks.ResultCallback
import ui.callbacks.StructuredContentType
import viewbuilder.NextPageClickListener
import viewbuilder.PreviousPageClickListener
import viewbuilder.ViewBuilderVisitor

/** The chat's structured content as the agent sends it: parsed into its elements, styles and actions. */
@RunWith(RobolectricTestRunner::class)
class ChatStructuredContentParsingTest {
    private val logged = ArrayList<Pair<StructuredContentType, String>>()
    private val logger = ResultCallback { type, result -> logged += type to result }

    @After
    fun tearDown() {
        ActionLog.entries.remove(logger)
    }

    @Test
    fun aCardIsParsedIntoItsElementsStylesAndActions() {
        ActionLog.entries.add(logger)
        val card = ElementParser.parse(JSONObject("""{"type":"vertical","elements":[
            {"type":"text","text":"Votre box","style":{"bold":true,"color":"#FF0000","size":"large","text-alignment":"center","padding":{"top":4}}},
            {"type":"button","title":"Voir l'offre","click":{"actions":[{"type":"link","uri":"https://example.org/offre","name":"Offre"},
                {"type":"share"},{"type":"publishText","text":"offre"}]}},
            {"type":"image","url":"https://example.org/box.png","caption":"La box","style":{"padding":{"leading":2}}},
            {"type":"map","la":48.85,"lo":2.35},{"type":"unknown"}]}""")) as LayoutElement

        assertEquals(4, card.children.size)
        val text = card.children[0] as ParagraphElement
        assertEquals("Votre box", text.text)
        assertTrue(text.style.isBold)
        assertEquals(Color.RED, text.style.textColor)
        assertEquals(TextSize.LARGE, text.style.textSize)
        assertEquals(TextAlignment.CENTER, text.style.textAlignment)
        assertEquals(Paddings(0, 4, 0, 0), text.style.paddings)

        // publishText goes first; the unsupported action is dropped with a warning
        val button = card.children[1] as TextElement
        assertTrue(button.hasLink)
        assertEquals("link", button.resolveButtonType())
        assertEquals(2, button.messageActions.size)
        assertEquals("offre", (button.messageActions[0] as ListMessage).modelText)
        assertEquals("https://example.org/offre", (button.messageActions[1] as TextMessage).metadata)
        assertEquals(StructuredContentType.WARN to "ParserUtils: Unsupported action type: share", logged.single())

        val image = card.children[2] as ImageElement
        assertEquals("https://example.org/box.png", image.url)
        assertEquals(2, image.style.paddings!!.leading)
        assertEquals(48.85f, (card.children[3] as MapElement).latitude)
    }

    @Test
    fun aBrokenElementOrActionIsLoggedAndLeftOut() {
        ActionLog.entries.add(logger)
        // a button without its title is no element
        assertNull(ElementParser.parse(JSONObject("""{"type":"button"}""")))
        assertEquals(StructuredContentType.ERROR, logged.single().first)
        // a link without its uri empties the button's actions
        val button = ElementParser.parse(JSONObject("""{"type":"button","title":"x",
            "click":{"actions":[{"type":"publishText","text":"a"},{"type":"link"}]}}""")) as TextElement
        assertTrue(button.messageActions.isEmpty())
        assertEquals("", button.resolveButtonType())
        assertTrue(logged[1].second.startsWith("ParserUtils: parse: error parsing action"))
    }

    @Test
    fun theCarouselArrowsWrapAround() {
        val pager = CustomViewPager(ApplicationProvider.getApplicationContext())
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: android.view.View, key: Any) = view === key
        }
        val arrow = TextView(pager.context)
        PreviousPageClickListener(pager).onClick(arrow)
        assertEquals(2, pager.currentItem)
        NextPageClickListener(pager).onClick(arrow)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun theLastCarouselCardIsAnnouncedWithItsPlace() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val builder = ViewBuilderVisitor(activity, null, null, null, false, false)
        ElementParser.parse(JSONObject("""{"type":"carousel","padding":10,"elements":[${(1..10).joinToString(",") {
            """{"type":"vertical","elements":[{"type":"text","text":"Forfait $it"}]}""" }}]}"""))!!.execute(builder)
        val pager = builder.rootView as CustomViewPager
        val live = View(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(pager, 1000, 500); addView(live) })
        shadowOf(Looper.getMainLooper()).idle()
        pager.addOnPageChangeListener(CarouselPageListener(pager, live))
        // the pager holds the first cards it showed, then the last one: fewer pages than the last one's place
        pager.setCurrentItem(9, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.lp_carousel_card_order_announcement, 10, 10, ""), live.contentDescription)
    }
}
