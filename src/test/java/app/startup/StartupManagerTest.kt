package app.startup

import android.content.Context
import androidx.startup.Initializer
import androidx.startup.StartupException
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Components start dependencies first and once each; a dependency cycle fails. */
@RunWith(RobolectricTestRunner::class)
class StartupManagerTest {
    class First : Initializer<String> {
        override fun create(context: Context) = "first:" + created++
        override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
    }

    class Second : Initializer<String> {
        override fun create(context: Context) = "second after " + created
        override fun dependencies(): List<Class<out Initializer<*>>> = listOf(First::class.java)
    }

    class Loop : Initializer<Unit> {
        override fun create(context: Context) = Unit
        override fun dependencies(): List<Class<out Initializer<*>>> = listOf(Loop::class.java)
    }

    @Test
    fun initializesDependenciesOnceAndRejectsCycles() {
        created = 0
        val manager = StartupManager(ApplicationProvider.getApplicationContext())
        assertEquals("second after 1", manager.initializeComponent(Second::class.java, HashSet<Any>()))
        val first = manager.initializeComponent(First::class.java, HashSet<Any>())
        assertSame(manager.initializedComponents[First::class.java], first)
        assertEquals(1, created)
        assertThrows(StartupException::class.java) {
            manager.initializeComponent(Loop::class.java, HashSet<Any>())
        }
    }

    companion object {
        var created = 0
    }
}
