package com.orange.care.applications.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import com.orange.care.applications.business.ApplicationsWidgetService
import com.orange.care.applications.ui.ApplicationSynthesisActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The partner-apps widget placed on the home screen lists the catalogue; its taps open a store page or the app. */
@RunWith(RobolectricTestRunner::class)
class ApplicationsWidgetJobTest {
    private val backend = HomeStart.backend()
    private val manager = shadowOf(AppWidgetManager.getInstance(app))

    @After
    fun stop() = backend.stop()

    /** The home screen places the widget, binds its grid's service and draws each item in a frame of the grid, as a launcher does. */
    private fun place(): View {
        // the provider redraws after every broadcast, also those of no widget (INVALID_APPWIDGET_ID), which a device's
        // widget service ignores; Robolectric's needs a slot for that id
        manager.bindAppWidgetId(AppWidgetManager.INVALID_APPWIDGET_ID, ComponentName(app, ApplicationsWidgetProvider::class.java))
        val widget = manager.getViewFor(manager.createWidget(ApplicationsWidgetProvider::class.java, R.layout.application_widget))
        val intent = Intent(app, ApplicationsWidgetService::class.java)
        val items = Robolectric.buildService(ApplicationsWidgetService::class.java, intent).create().get().onGetViewFactory(intent)
        items.onDataSetChanged()
        val views = (0 until items.count).map { i ->  // RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD, as the host's adapter sets it
            val item = items.getViewAt(i).also { ReflectionHelpers.callInstanceMethod<Unit>(it, "addFlags", ClassParameter.from(Int::class.java, 2)) }
            FrameLayout(app).apply { addView(item.apply(app, this)) }
        }
        widget.findViewById<GridView>(R.id.application_widget_gridview).adapter = object : BaseAdapter() {
            override fun getCount() = views.size
            override fun getItem(i: Int) = views[i]
            override fun getItemId(i: Int) = i.toLong()
            override fun getView(i: Int, convertView: View?, parent: ViewGroup?) = views[i]
        }
        MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY).let { widget.measure(it, it); widget.layout(0, 0, 1000, 1000) }
        return widget
    }

    @Test
    fun placedWidgetListsTheCatalogueAndOpensAStorePageOrTheApplications() {
        val tv = ComponentName("com.example.tv", "com.example.tv.Main")
        shadowOf(app.packageManager).apply { addActivityIfNotPresent(tv); addIntentFilterForActivity(tv, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }) }
        val grid = place().findViewById<GridView>(R.id.application_widget_gridview)
        assertEquals(listOf("Cloud", "TV", "Protection"), (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.application_widget_item_title).text })
        // a tap on an application not installed opens its store page (the grid's item broadcast to the provider)
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=com.example.cloud", shadowOf(app).nextStartedActivity.dataString)
        // an installed one is launched
        grid.performItemClick(grid.getChildAt(1), 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(tv, shadowOf(app).nextStartedActivity.component)
        // the title opens the applications screen through the app's link
        grid.rootView.findViewById<View>(R.id.application_widget_tv_title).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("mysosh://apps?ref=widget", shadowOf(app).nextStartedActivity.dataString)
        assertEquals(ApplicationSynthesisActivity::class.java.name, LinkCatalog.getInAppIntent(app, "/apps")!!.component!!.className)
    }
}
