/*
 * Serves the app-list widget's collection views by returning a new ApplicationsWidgetFactory,
 * built on the application context, for each request.
 */
package com.orange.care.applications.business

import android.content.Intent
import android.widget.RemoteViewsService
import uj.ApplicationsWidgetFactory

class ApplicationsWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ApplicationsWidgetFactory(applicationContext)
    }
}
