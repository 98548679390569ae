package config

import com.orange.mysosh.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The messaging settings read by resource id, and the key classes listed for the configuration dump. */
@RunWith(RobolectricTestRunner::class)
class FeatureFlagsTest {

    @Test
    fun readsResourcesByIdAndListsKeyClasses() {
        // read over the context the start hands to ApplicationContextHolder
        assertEquals(false, FeatureFlags.isEnabled(R.bool.tablet))
        assertEquals(285, FeatureFlags.getInteger(R.integer.big_push_image_size))
        // a key class holds resource ids as static ints, like R's own
        val flags = FeatureFlags.getFlags(R.integer::class.java)
        assertEquals("big_push_image_size", flags[R.integer.big_push_image_size])
        assertEquals(null, flags[R.bool.tablet])
    }
}
