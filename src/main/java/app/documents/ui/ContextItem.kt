/*
 * Supplies a lazy-list item holding a single tappable row that opens the bills screen.
 */
package app.documents.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * Returns a lambda rather than drawing directly, so the caller can pass it as LazyColumn item
 * content while the captured context is kept for the click.
 */
internal fun ContextItem(
    context: Context
): @Composable LazyItemScope.() -> Unit = {
    BillSection(context)
}

/**
 * Link row to the bills screen.
 */
@Composable
internal fun BillSection(context: Context) {
    // A tap builds an explicit intent from the passed context, with no extra flags, and starts
    // BillHomeActivity.
    OB1ListItem(
        modifier = Modifier.padding(start = OB1Dimens.padding15, end = OB1Dimens.padding15),
        title = stringResource(R.string.bill_home_title),
        onClick = { context.startActivity(Intent(context, BillHomeActivity::class.java)) }
    )
}
