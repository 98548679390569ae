package app.context

import android.content.Context
import session.AppSession

/**
 * getContext throws NullPointerException if called before AppSession.context is set.
 */
class AppContextHolder {

    /**
     * System application context.
     * See [AppSession], this method will not return null when system has correctly been initialized.
     */
    fun getContext(): Context = AppSession.context!!
}
