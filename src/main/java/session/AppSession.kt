package session

import analytics4.AnalyticsTracker
import android.app.Application
import android.content.Context
import app.annotation.Events
import app.navigation.links.LinkAction
import app.navigation.links.Refreshable

/**
 * The app's session for this run: the application and its context (set by CoreApplication at
 * start), what the start screens remember (launched from a push or a notification, welcome panel
 * shown), the statistics session id, whether the user signed out, and the modules the application
 * registers at start-up (refreshed and cleared together, found by name).
 */
object AppSession : Refreshable {
    var context: Context? = null
    var application: Application? = null
    var fromPush = false
    var welcomeShown = false
    var isFromNotification = false
    var sessionId: String? = null

    /** The bottom-navigation tab of the last tab screen shown; the search screen keeps it selected. */
    var searchTab = 0

    /** The change-mobile programme managers by contract id, created on first use. */
    val pcmManagers = HashMap<String, Any>()

    private var loggedOut = false
    private val modules = LinkedHashSet<Any>()

    fun setLoggedOut(loggedOut: Boolean) {
        this.loggedOut = loggedOut
    }

    fun register(module: Any) {
        modules.add(module)
    }

    /** The listener set at start-up (the widget's); it stays on the event bus for the process. */
    var logSink: Any? = null
        set(value) {
            field = value
            Events.postSafely(value)
        }

    /** The registered modules by name. */
    val links: Map<String, LinkAction>
        get() = modules.filterIsInstance<LinkAction>().associateBy { it.name }

    /** Every module reloads its data on next use. */
    override fun refreshAll() {
        modules.filterIsInstance<LinkAction>().forEach { it.onRefresh() }
    }

    /** Every module drops what it holds (sign-in, sign-out, a changed family). */
    fun clear() {
        modules.filterIsInstance<LinkAction>().forEach { it.onStop() }
    }

    /** The technical events (category, contract, status). */
    val analyticsTracker = AnalyticsTracker()

    /**
     * The file a raw-URL download is saving: its name and content type (read by ExportFileConverter),
     * and the path it was saved to.
     */
    class Export(var fileName: String = "", var contentType: String? = null, var filePath: String? = null)

    private val export = Export()

    fun currentExport(): Export = export

    /** What the assistance offers in this session: the help screens and the messaging. */
    class State(var helpAvailable: Boolean = false, var messagingAvailable: Boolean = false)

    /** The badge counters: the messaging's unread messages (BottomNavigationActivity.onUnreadMessages). */
    class Counters(var unreadMessages: Int = 0)

    private val state = State()

    private val counters = Counters()

    fun currentState(): State = state

    fun counters(): Counters = counters
}
