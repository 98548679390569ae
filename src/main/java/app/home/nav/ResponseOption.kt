/*
 * Renders response option actions as full-width buttons and formats prices from cents into euro
 * text with a billing-period suffix. ResponseOptionButton wraps each action in a remembered
 * ResponseOptionClickAction. priceWithPeriod builds its amount text with formatPrice.
 */
package app.home.nav

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.orange.care.o2.model.o2.O2ResponseOptionActions
import com.orange.care.o2.model.o2.Price
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1OutlinedButton
import java.text.DecimalFormat
import kotlin.math.abs

@Composable
fun ResponseOptionButton(
    huidResponseOptionActions: O2ResponseOptionActions,
    screenName: String?,
) {
    val context = LocalContext.current
    // The click handler is rebuilt only when the action, the screen name or the context changes.
    val onClick = remember(huidResponseOptionActions, screenName, context) {
        ResponseOptionClickAction(
            huidResponseOptionActions,
            screenName,
            context
        )
    }
    // The SYVAZO_OPTION action gets an outlined secondary button; every other action gets a
    // filled one.
    if (huidResponseOptionActions.id == "SYVAZO_OPTION") {
        // Both branches share the same layout. A null label renders as empty text, and a null
        // enable flag leaves the button disabled.
        OB1OutlinedButton(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 15.dp)
                .padding(top = 15.dp),
            type = ButtonType.SECONDARY,
            true,
            actionLabel = huidResponseOptionActions.label ?: "",
            enabled = huidResponseOptionActions.enable ?: false,
            onClick = onClick
        )
    } else {
        OB1Button(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 15.dp)
                .padding(top = 15.dp),
            type = ButtonType.ON_BLACK_GRAY_1,
            true,
            actionLabel = huidResponseOptionActions.label ?: "",
            enabled = huidResponseOptionActions.enable ?: false,
            onClick = onClick
        )
    }
}

/**
 * Splits the absolute amount into euros and cents so the sign is added once, at the front. For
 * example, -1250 gives "-12,50 €", 1205 gives "12,05 €" because cents are padded to two digits,
 * and 300 gives "3 €" with no decimals. A non-breaking space precedes the euro sign.
 */
fun formatPrice(amountInCent: Int): String {
    val negative = amountInCent < 0
    val absPrice: Int = abs(amountInCent)
    val cents: Int = absPrice % 100
    val euros: Int = absPrice / 100
    val priceText = if (cents.toLong() != 0L) {
        "${euros}," + DecimalFormat("00").format(cents.toLong())
    } else {
        "$euros"
    }.let { if (negative) "-$it" else it }.plus("\u00A0\u20AC") // Non interruptible space

    return priceText
}

fun priceWithPeriod(price: Price?): Pair<String, String?> {

    val priceInCent = price?.amount?.let { formatPrice(it.toInt()) }


    // Only a recurring price gets a suffix: monthly becomes mois, weekly becomes semaine, and any
    // other or null period becomes an. A non-recurring or null price gets a null suffix.
    val suffix = when {
        price?.type == "recurring" -> {
            when (price.recurringChargePeriod) {
                "monthly" -> "mois"
                "weekly" -> "semaine"
                else -> "an"
            }
        }
        else -> null
    }

    return (priceInCent ?: "") to suffix
}
