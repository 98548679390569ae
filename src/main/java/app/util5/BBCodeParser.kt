/*
 * Turns text marked with bracket tags such as [bold], [color], [tagwhite], [prix] and [icon=...]
 * into a Compose AnnotatedString, returned with a tag color as a BBCodeResult. parse first builds
 * the displayed string: it swaps icons, replaces tag pairs through the transform objects, and
 * turns [retour] and [espace] into a line break and a non-breaking space. It appends that string
 * to one builder. It then calls addTagStyles for each tag, which reads pairs from the raw text and
 * places each style by searching the displayed string.
 */
package app.util5

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.config4.UrlResolver
import session.AppSession
import com.orange.ob1.compose.ui.theme.extended.MutualColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.orange.ob1.compose.ui.theme.sosh.lightPrimaryColor
import com.orange.ob1.compose.ui.theme.sosh.lightThirdPrimaryColor
import kotlin.text.Regex

/**
 * A null texts acts as empty text and gives an empty AnnotatedString. textColor matters only when
 * it equals "white". Otherwise linkColor depends on UrlResolver.useSoshTheme and on the dark-theme
 * check, which needs AppSession.context to be non-null because of !!.
 */
fun parse (texts: String?,textColor: String): BBCodeResult {
    val linkColor = if (textColor == "white") {
        Color(if (UrlResolver.useSoshTheme) 0xFFFFE500 else 0xFFFF7900)
    } else if(UrlResolver.useSoshTheme){
        val context  = AppSession.context
        if(CommonUi.isDarkThemeEnabled(context!!)){
            Color(0xFFFFE500)
        }else{
            Color(if (UrlResolver.useSoshTheme) 0xFF4EC1D0 else 0xFFF15E00)
        }
    } else  {
        Color(if (UrlResolver.useSoshTheme) 0xFF4EC1D0 else 0xFFF15E00)
    }
    // Only opening tags are tested, in the order white, yellow, black. Text holding both
    // [tagyellow] and [tagblack] gives the yellow color, and text with none of them gives
    // Transparent.
    val txtcolor_tcl_top = if (Regex("\\[tagwhite]").containsMatchIn(texts?:"")) {
        Color.White
    }  else if (Regex("\\[tagyellow]").containsMatchIn(texts?:"")) {
        MutualColors.YELLOW.color
    } else if (Regex("\\[tagblack]").containsMatchIn(texts?:"")) {
        Color.Black
    }else {
        Color.Transparent
    }
    val builder = AnnotatedString.Builder()
    var strWithCheckboxIcones = texts
    val tags = listOf("color", "bold", "tagwhite", "tagyellow","tagblack","prix","price","pinkcolor","bluecolor")
    val allMatches = mutableListOf<Triple<IntRange, String, String>>()

    for (tag in tags) {
        val pattern = when (tag) {
            "prix"  -> "\\[prix?](.*?)\\[/prix?]"
            "price"  -> "\\[price?](.*?)\\[/price?]"
            else ->   "\\[$tag](.*?)\\[/$tag]"
        }.toRegex()

        allMatches += pattern.findAll(texts?:"").map {
            Triple(it.range, tag, it.groupValues[1])
        }
    }
    // -------- DETECTION  --------------------------------
    val regex = Regex("\\[icon=([^]]+)]")
    // For each [icon=name] in the raw text, every copy of that exact tag is replaced. The three
    // known names become a symbol character with a space on each side, and any other name is
    // removed, so "a[icon=info]b" gets a space-padded symbol between a and b.
    texts?.let {
        regex.findAll(texts).forEach { match ->
            val iconName = match.groupValues[1]
            when (iconName) {
                "device-smart-phone" -> strWithCheckboxIcones = strWithCheckboxIcones?.replace(match.value, " \ud83d\udcf1 ")
                "info" -> strWithCheckboxIcones = strWithCheckboxIcones?.replace(match.value, " \u2139\ufe0f ")
                "hands-free" -> strWithCheckboxIcones = strWithCheckboxIcones?.replace(match.value, " \ud83c\udfa7 ")
                else -> strWithCheckboxIcones = strWithCheckboxIcones?.replace(match.value, "")
            }
        }
    }
    strWithCheckboxIcones = strWithCheckboxIcones?.replace(Regex("\\[icon=([^]]+)]"),"")
    // Regex pour differents color
    strWithCheckboxIcones = strWithCheckboxIcones?.replace(Regex("\\[color](.*?)\\[/color]"), MatchTextIdentityG())
    strWithCheckboxIcones = strWithCheckboxIcones?.replace(Regex("\\[pinkcolor](.*?)\\[/pinkcolor]"), MatchToCharSequence())
    strWithCheckboxIcones = strWithCheckboxIcones?.replace(Regex("\\[bluecolor](.*?)\\[/bluecolor]"), MatchToCharSequence())
    // Regex pour Bold
    strWithCheckboxIcones = strWithCheckboxIcones?.replace(Regex("\\[bold](.*?)\\[/bold]"), MatchTextIdentityG())
    // Regex pour tagwhite
    strWithCheckboxIcones = strWithCheckboxIcones?.replace(Regex("\\[tagwhite](.*?)\\[/tagwhite]"), ColorBoldTransform())
    // Regex pour tagyellow
    strWithCheckboxIcones = strWithCheckboxIcones?.replace(Regex("\\[tagyellow](.*?)\\[/tagyellow]"), ColorBoldTransform())
    // Regex pour tagblack
    strWithCheckboxIcones = strWithCheckboxIcones?.replace(Regex("\\[tagblack](.*?)\\[/tagblack]"), ColorBoldTransformAlt())
    // Regex pour les prix
    strWithCheckboxIcones = strWithCheckboxIcones?.replace(Regex("\\[prix?](.*?)\\[/prix?]"), BoldTagTransform())
    strWithCheckboxIcones = strWithCheckboxIcones?.replace(Regex("\\[price?](.*?)\\[/price?]"), BoldTagTransform())
    var strWithGalaxyIcones = strWithCheckboxIcones
    // Regex pour les retourn a la ligne & espace
    strWithGalaxyIcones = strWithGalaxyIcones?.replace("\\[retour]".toRegex(),"\n")?.replace("\\[espace]".toRegex(),"\u00A0")
    strWithGalaxyIcones?.let { builder.append(it) }
    // Each call adds its spans to the same builder on its own. tagwhite and tagblack get bold 12sp
    // text, black on white and white on black, while tagyellow takes its style from
    // YellowColorStyleProvider.
    addTagStyles(texts?:"", strWithGalaxyIcones?:"", builder, "tagwhite") { SpanStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Bold, background = Color.White) }
    addTagStyles(texts?:"", strWithGalaxyIcones?:"", builder, "tagyellow", YellowColorStyleProvider())
    addTagStyles(texts?:"", strWithGalaxyIcones?:"", builder, "tagblack") { SpanStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, background = Color.Black) }
    addTagStyles(texts?:"",
        strWithGalaxyIcones?:"",
        builder, "prix", ColorStyleProvider(linkColor))
    addTagStyles(texts?:"",
        strWithGalaxyIcones?:"",
        builder, "price", ColorStyleProviderAlt(linkColor))
    addTagStyles(texts?:"",
        strWithGalaxyIcones?:"",
        builder, "color", ColorStyleProvider(linkColor))
    addTagStyles(texts?:"",
        strWithGalaxyIcones?:"",
        builder, "bold") { SpanStyle(fontWeight = FontWeight.Bold) }
    addTagStyles(texts?:"",
        strWithGalaxyIcones?:"",
        builder, "pinkcolor") { SpanStyle(color = lightPrimaryColor) }
    addTagStyles(texts?:"",
        strWithGalaxyIcones?:"",
        builder, "bluecolor") { SpanStyle(color = lightThirdPrimaryColor) }
    return BBCodeResult(builder.toAnnotatedString(),txtcolor_tcl_top)
}
/**
 * Requests a fresh SpanStyle from styleProvider for each pair in text whose cleaned content is
 * found in formattedString. Pairs that are not found are skipped, and a tag absent from text adds
 * nothing.
 */
fun addTagStyles(text: String, formattedString: String, builder: AnnotatedString.Builder, tag: String, styleProvider: () -> SpanStyle) {
    val regex = when (tag) {
        "prix" -> "\\[prix?](.*?)\\[/prix?]".toRegex()
        "price" -> "\\[price?](.*?)\\[/price?]".toRegex()
        else ->"\\[$tag](.*?)\\[/$tag]".toRegex()
    }

    // searchFrom moves past each styled range, so identical contents are styled on successive
    // occurrences. For example, two pairs holding "A" over "A x A" style offsets 0 to 1, then 4 to
    // 5.
    var searchFrom = 0
    regex.findAll(text).forEach { matchResult ->
        val content = matchResult.groupValues[1] // texte entre les balises

        // Supprimer les sous-balises imbriquées
        var cleanContent = content

        // The three tag* tags rewrite nested [color] and [bold] through MatchTextIdentityH. They
        // are then searched with two spaces on each side, so they are found only where the
        // displayed string has that padding.
        if(tag == "tagyellow" || tag == "tagblack" || tag == "tagwhite"){
            cleanContent = cleanContent.replace(Regex("\\[color](.*?)\\[/color]"), MatchTextIdentityH())
            cleanContent = cleanContent.replace(Regex("\\[bold](.*?)\\[/bold]"), MatchTextIdentityH())
            cleanContent = "  $cleanContent  "
        }else{
            // Other tags also rewrite nested tagwhite, tagyellow and tagblack pairs with the same
            // transform objects that parse uses for those tags.
            cleanContent = cleanContent.replace(Regex("\\[color](.*?)\\[/color]"),  MatchTextIdentityH())
            cleanContent = cleanContent.replace(Regex("\\[bold](.*?)\\[/bold]"), MatchTextIdentityH())
            cleanContent = cleanContent.replace(Regex("\\[tagwhite](.*?)\\[/tagwhite]"), ColorBoldTransform())
            cleanContent = cleanContent.replace(Regex("\\[tagyellow](.*?)\\[/tagyellow]"), ColorBoldTransform())
            cleanContent = cleanContent.replace(Regex("\\[tagblack](.*?)\\[/tagblack]"), ColorBoldTransformAlt())
        }

        // Vérifier si le texte nettoyé existe dans formattedString
        val start = formattedString.indexOf(cleanContent, searchFrom)
        if (start >= 0) {
            val end = start + cleanContent.length
            builder.addStyle(styleProvider(), start, end)
            searchFrom = end
        }
    }
}
/**
 * Copies the plain text, then adds a SpanStyle over each span's own start and end for StyleSpan
 * bold, italic and bold-italic, and for ForegroundColorSpan colors. Other span types, and
 * StyleSpan styles such as NORMAL, add nothing.
 */
fun Spanned.toAnnotatedString(): AnnotatedString {
    val builder = AnnotatedString.Builder()

    // Texte brut sans balises
    builder.append(toString())

    // Récupère les spans
    val spans = getSpans(0, length, Any::class.java)

    for (span in spans) {
        val start = getSpanStart(span)
        val end = getSpanEnd(span)

        when (span) {
            is StyleSpan -> {
                when (span.style) {
                    Typeface.BOLD -> {
                        builder.addStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold
                            ),
                            start,
                            end
                        )
                    }

                    Typeface.ITALIC -> {
                        builder.addStyle(
                            SpanStyle(fontStyle = FontStyle.Italic),
                            start,
                            end
                        )
                    }

                    Typeface.BOLD_ITALIC -> {
                        builder.addStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold,
                                fontStyle = FontStyle.Italic
                            ),
                            start,
                            end
                        )
                    }
                }
            }

            is ForegroundColorSpan -> {
                // Each colored range keeps the span's own color.
                builder.addStyle(
                    SpanStyle(
                        color = Color(span.foregroundColor),

                        ),
                    start,
                    end
                )
            }
        }
    }

    return builder.toAnnotatedString()
}
