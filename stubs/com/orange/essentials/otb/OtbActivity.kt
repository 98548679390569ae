// Stand-in for the trust-badge consent SDK (not served): the trust screen the app subclasses
// (CustomOTBActivity); it reports its opening to the app's event tagger.
package com.orange.essentials.otb

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.orange.essentials.otb.event.EventType
import com.orange.essentials.otb.manager.SolveVanManager

open class OtbActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SolveVanManager.eventTagger?.tag(EventType.SOLVEVAN_ENTER)
    }
}
