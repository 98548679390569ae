package app.radio.band

import com.v3d.android.library.radio.radio.model.Band
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BandLookupTest {
    private fun lookup(channel: Int) = BandLookup<Any>().reduce(channel, Unit) as Band?

    @Test
    fun channelsMapToTheirBandAndUnknownChannelsToNull() {
        assertEquals("B20", lookup(6300)?.name)
        assertEquals("I", lookup(10838)?.name)
        assertNull(lookup(20000))
    }
}
