/*
 * Builds the ordered list of name/value parameters for a statistics event. It holds the given
 * rubrique and feature, a session id, fixed values for codeCanal, parc and duree, and a
 * codeIdor/applicationEmettrice pair chosen by UrlResolver.useSoshTheme.
 */
package app.stat

import app.config4.UrlResolver
import session.AppSession
import com.orange.care.stat.model.Param
import java.util.UUID

fun buildParams(feature: String?, rubrique: String): ArrayList<Param>{
    val params = ArrayList<Param>()

    params.add(Param("rubrique", rubrique))
    params.add(Param("fonctionnalite", feature))

    // The session id is generated only when AppSession has none, so later calls reuse the same
    // UUID for as long as it stays set.
    if (null == AppSession.sessionId) {
        AppSession.sessionId = UUID.randomUUID().toString()
    }

    params.add(Param("numeroSession", AppSession.sessionId))
    params.add(Param("codeCanal", "8"))
    params.add(Param("parc", "*****"))
    params.add(Param("duree", "0"))
    var codeIdor = "MANDROID"
    var applicationEmettrice = "MYBRAND"
    // The Sosh theme sends the MANDROID/MYBRAND pair; otherwise the OANDROID/OMOI pair is
    // sent.
    if (!UrlResolver.useSoshTheme) {
        codeIdor = "OANDROID"
        applicationEmettrice = "OMOI"
    }

    params.add(Param("codeIdor", codeIdor))
    params.add(Param("applicationEmettrice", applicationEmettrice))

    return params
}
