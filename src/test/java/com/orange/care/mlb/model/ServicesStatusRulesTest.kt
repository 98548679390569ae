package com.orange.care.mlb.model

import com.orange.care.mlb.model.ServicesStatus.ServiceStatusEnum.AVAILABLE
import com.orange.care.mlb.model.ServicesStatus.ServiceStatusEnum.UNAVAILABLE
import com.orange.care.mlb.model.ServicesStatus.ServiceStatusEnum.WEAK
import com.orange.care.mlb.model.ServicesStatus.StatusClass
import org.junit.Assert.assertEquals
import org.junit.Test

/** The box state the home's box card shows: the server's code first, else the services' statuses in their order. */
class ServicesStatusRulesTest {
    private fun state(status: ServicesStatus) = status.labelAndClass

    @Test
    fun codeRangeWinsOverTheServices() {
        assertEquals("En mode éco" to StatusClass.ECOWEAK, state(ServicesStatus(internet = AVAILABLE, code = 98123)))
        assertEquals("Éteinte ou déconnectée" to StatusClass.DISCONNECTED, state(ServicesStatus(internet = AVAILABLE, code = 20000)))
        // a code outside the known ranges falls back to the services
        assertEquals("Connectée" to StatusClass.CONNECTED, state(ServicesStatus(internet = AVAILABLE, code = 50000)))
    }

    @Test
    fun withoutCodeWifiDownComesBeforeEcoModeAndInternet() {
        assertEquals(StatusClass.WIFI_KO, state(ServicesStatus(internet = AVAILABLE, wifi = UNAVAILABLE, ecoMode = WEAK)).second)
        assertEquals(StatusClass.ECOWEAK, state(ServicesStatus(internet = AVAILABLE, ecoMode = WEAK)).second)
        assertEquals(StatusClass.INTERNET_KO, state(ServicesStatus(internet = UNAVAILABLE)).second)
        // nothing answered: unknown, and the TV line reads "inconnu"
        assertEquals(StatusClass.OTHER, state(ServicesStatus()).second)
        assertEquals("inconnu", ServicesStatus.getStatusText(ServicesStatus().tv))
    }
}
