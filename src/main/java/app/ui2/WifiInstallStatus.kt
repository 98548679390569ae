/*
 * Renders one row of the extender installation checklist for a given step and status: a 32 dp
 * leading slot, a fixed gap, then a label. The slot and the label are both chosen from the status,
 * and the label comes from a nested when over both enums. No state is kept, so the row changes
 * only when the caller passes a new status or step.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.theme.LocalAppDrawable
import account.changecivility.PrimaryColorProvider.primaryColor
import app.ui.modifiers.itemPadding

@Composable
fun WifiInstallStatus(status : ExtenderStatus, step : InstallStep) {
    Row(
        modifier = Modifier.fillMaxWidth().itemPadding(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (status) {
            ExtenderStatus.PENDING -> {
                // This empty box is the same size as the spinner and the icons, so labels on
                // pending rows line up with the other rows.
                Spacer(modifier = Modifier.size(32.dp))
            }

            ExtenderStatus.IN_PROGRESS -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = primaryColor()
                )
            }

            ExtenderStatus.OK, ExtenderStatus.KO -> {
                Image(
                    painter = painterResource(
                        if (status == ExtenderStatus.OK) LocalAppDrawable.current.okIcon
                        else if (step == InstallStep.TEST_POSITION) LocalAppDrawable.current.positionKoIcon
                        else LocalAppDrawable.current.koIcon
                    ),
                    contentDescription = "",
                    modifier = Modifier.size(32.dp)
                )
            }
        }

        Spacer(modifier = Modifier.width(OB1Dimens.padding15))

        // This when is an expression over enums, so it must cover every status and step. Adding a
        // value to either enum fails to compile until a string is chosen for it here.
        val resId = when (status) {
            // PENDING at SCAN_QR_CODE reuses the in-progress text, so the first step reads the
            // same before it starts and while it runs.
            ExtenderStatus.PENDING -> when (step) {
                InstallStep.SCAN_QR_CODE -> R.string.wifi_extender_install_common_info1_inprogress_text
                InstallStep.TEST_POSITION -> R.string.wifi_extender_install_common_info2_pending_text
                InstallStep.ADDING_TO_NETWORK -> R.string.wifi_extender_install_common_info3_pending_text
            }

            ExtenderStatus.IN_PROGRESS -> when (step) {
                InstallStep.SCAN_QR_CODE -> R.string.wifi_extender_install_common_info1_inprogress_text
                InstallStep.TEST_POSITION -> R.string.wifi_extender_install_common_info2_inprogress_text
                InstallStep.ADDING_TO_NETWORK -> R.string.wifi_extender_install_common_info3_inprogress_text
            }

            ExtenderStatus.OK -> when (step) {
                InstallStep.SCAN_QR_CODE -> R.string.wifi_extender_install_common_info1_ok_text
                InstallStep.TEST_POSITION -> R.string.wifi_extender_install_common_info2_ok_text
                InstallStep.ADDING_TO_NETWORK -> R.string.wifi_extender_install_common_info3_ok_text
            }

            // Example: KO at TEST_POSITION shows the positioning failure icon from above together
            // with the info2 pending text.
            ExtenderStatus.KO -> when (step) {
                InstallStep.SCAN_QR_CODE -> R.string.wifi_extender_install_common_info1_ko_text
                InstallStep.TEST_POSITION -> R.string.wifi_extender_install_common_info2_pending_text
                InstallStep.ADDING_TO_NETWORK -> R.string.wifi_extender_install_common_info3_ko_text
            }
        }
        OB1OBodyBigLabel(text = stringResource(resId))
    }
}
