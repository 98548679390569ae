package uj

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import cache2.AppCacheController
import apps.AppInstallTracker
import com.bumptech.glide.Glide
import com.orange.care.applications.model.Application
import com.orange.mysosh.R

/**
 * The partner-apps widget's grid (ApplicationsWidgetService): the applications of the catalogue's sections, in their
 * order; each item's fill-in intent carries what ApplicationsWidgetProvider's LAUNCH_APP_OR_STORE_ACTION reads.
 */
class ApplicationsWidgetFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {

    private var applications: List<Application> = emptyList()

    override fun onCreate() {}

    /** Runs on the widget host's binder thread: the catalogue is read from the cache, else asked of the server. */
    override fun onDataSetChanged() {
        if (AppCacheController.cache == null) {
            AppCacheController.cache = AppInstallTracker(ProviderRegistry.getContextProvider()!!.getContext())
        }
        val cache = AppCacheController.cache!!
        if (cache.applicationResponse == null) {
            try {
                cache.applicationResponse = cache.api.getApplications(if (UrlResolver.useSoshTheme) "YOUR_APP_ID_1" else "YOUR_APP_ID_2", cache.token)
                    .execute().body()
            } catch (e: Exception) {
            }
        }
        applications = cache.applicationResponse?.items.orEmpty().flatMap { it.children.orEmpty() }
    }

    override fun onDestroy() {
        applications = emptyList()
    }

    override fun getCount(): Int = applications.size

    override fun getViewAt(position: Int): RemoteViews {
        val application = applications[position]
        val views = RemoteViews(context.packageName, R.layout.application_widget_item)
        views.setTextViewText(R.id.application_widget_item_title, application.title)
        icon(application.icon)?.let { views.setImageViewBitmap(R.id.application_widget_item_icon, it) }
        val fillIn = Intent()
            .putExtra("EXTRA_APPWIDGET_URL_STORE", application.urlStore)
            .putExtra("EXTRA_APPWIDGET_MARKET_ID", application.mid)
            .putExtra("EXTRA_APPWIDGET_APP_NAME", application.title)
        views.setOnClickFillInIntent(R.id.application_widget_item, fillIn)
        return views
    }

    /** The icon's image, or null (the placeholder stays) when it cannot be loaded. */
    private fun icon(url: String?): Bitmap? = if (url == null) null else try {
        Glide.with(context).asBitmap().load(url).submit(96, 96).get()
    } catch (e: Exception) {
        null
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false
}
