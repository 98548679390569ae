/*
 * Renders a scrollable invitation to answer a survey: a gray header band with a tinted icon, a
 * title that greets the customer by first name when one is available, body text, and two buttons.
 * The answer button stores the choice date and then runs OpenSurveyAction. The decline button only
 * finishes the hosting activity. Apart from scroll position the screen keeps no state of its own,
 * and it reads the name through the userName lambda, which callers can override.
 */
package app.fenrara

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.getOB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens
import account.changecivility.PrimaryColorProvider.primaryColor
import commonui.withPaddingCompatWithParent
import compositionlocals.LocalAppResources
import java.util.Calendar

/**
 * userName defaults to a lambda that invokes CustomerFirstNameProvider and casts the result to a
 * nullable String. It is called on every composition of this function, not remembered.
 */
@Composable
fun InstallSurvey(userName : () -> String? = { CustomerFirstNameProvider().invoke() as String? }) {

    val localContext = LocalContext.current
    // as? yields null when the context is not an Activity; then the decline button does nothing
    // and OpenSurveyAction receives null.
    val localActivity = localContext as? Activity
    val dimens = getOB1Dimens()
    val colors = getOB1Colors()

    Column(modifier = Modifier
        .verticalScroll(rememberScrollState())
    ) {

        // padding comes before background in the chain, so the gray fills only the area above the
        // bottom padding15 gap and leaves that gap undrawn.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(180.dp)
                .padding(bottom = dimens.padding15)
                .background(color = colors.gray2),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The drawable is recoloured with primaryColor(). The row's Center arrangement and
            // CenterVertically alignment keep it in the middle of the 180 dp band.
            Icon(
                painter = painterResource(id = LocalAppResources.current.installSurveyImage),
                contentDescription = "",
                modifier = Modifier
                    .padding(vertical = dimens.padding30)
                    .size(dimens.size75),
                tint = primaryColor()
            )
        }

        val centerColumnModifier = Modifier.padding(dimens.padding15)

        // A null name selects the plain top text. Any non-null name, even an empty one, is passed
        // as the format argument of the with-name string.
        val name = userName()
        OB1SubTitleBarLabel(
            modifier = centerColumnModifier,
            (name)?.let {
                stringResource(R.string.wifi_extender_install_survey_top_text_with_name, it)
            } ?: stringResource(R.string.wifi_extender_install_survey_top_text),
        )

        OB1OBodyBigLabel(
            modifier = Modifier.withPaddingCompatWithParent(),
            text=stringResource(R.string.wifi_extender_install_survey_text)
        )

        // Each button is 40% of the width of this full-width column and is centred horizontally.
        Column(modifier = Modifier
            .fillMaxWidth(fraction = 1f)
            .padding(dimens.padding15),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Only this button records the choice date, using the current time in the default time
            // zone, and opens the survey before closing. The "no thanks" button closes without recording anything.
            OB1Button(
                modifier = Modifier.fillMaxWidth(.4f),
                actionLabel = stringResource(R.string.wifi_extender_install_survey_answer_button),
                onClick = {updateLastChoiceDate(localContext, Calendar.getInstance())
                    // opens the survey's page, remembers it was shown, then closes
                    OpenSurveyAction(localActivity, localContext).invoke()
                }
            )
            Spacer(modifier = Modifier.withPaddingCompatWithParent())

            val surveyChoice = stringResource(R.string.wifi_extender_install_survey_no_thanks_button)
            OB1OutlinedButton(
                modifier = Modifier.fillMaxWidth(.4f),
                actionLabel = surveyChoice,
                onClick = { localActivity?.finish() },

            )
        }

    }
}
