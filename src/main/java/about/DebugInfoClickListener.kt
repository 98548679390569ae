/*
 * Reveals diagnostic details of the consent agent on the about screen. Each logo tap raises the
 * fragment's clickCount, and only the tap that makes it exactly 5 does anything more. That tap
 * appends label and value pairs to the StringBuilder that already holds the version line, then
 * re-renders the builder as HTML into the version TextView. Later taps push the count past 5 and
 * do nothing, because clickCount is never reset here.
 */
package about

import android.text.Html
import android.text.format.DateFormat
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import app.util5.AppUtils
import app.util5.getString2
import com.orange.mysosh.R
import zalveren.ZalveRenConnector
import java.util.Objects
import app.consent2.ConsentManager

/**
 * Shows debug information about the EQ1 agent after the logo has been clicked five times.
 */
class DebugInfoClickListener(
    val fragment: AboutFragment,
    val output: StringBuilder,
    val textView: TextView
) : OnClickListener {

    override fun onClick(v: View?) {

        // Taps 1 to 4 only increment, tap 5 builds the output, and tap 6 and later skip the block.
        fragment.clickCount++
        if (fragment.clickCount == 5) {
            val colorAccent = AppUtils.getThemeColor(fragment.requireContext(), R.attr.colorAccent)

            AppUtils.appendColoredText(output, colorAccent, "", "")
            Objects.toString(ConsentManager.agent)
            // Every agent access uses !!, so ConsentManager.agent must be non-null when the fifth
            // tap arrives, or a NullPointerException is thrown.
            AppUtils.appendColoredText(output, colorAccent, "Version SDK EQ1 : ", ConsentManager.agent!!.getAgentVersion())
            // Core state is mapped only when ConsentManager.core is set: session states 0 to 3 get
            // a name, while any other value or a null core gives an empty string.
            val statusCore = if (ConsentManager.core != null) {
                when (ZalveRenConnector.getSessionState()) {
                    0 -> "IDLE"
                    1 -> "DQA_ID_OK"
                    2 -> "DQA_ID_MISSING"
                    3 -> "RUNNING"
                    else -> ""
                }
            } else {
                ""
            }
            AppUtils.appendColoredText(output, colorAccent, "Status Core EQ1 : ", statusCore)
            AppUtils.appendColoredText(output, colorAccent, "Agent Activé (isReportDataEnabled) : ", ConsentManager.isReportDataEnabled())
            AppUtils.appendColoredText(output, colorAccent, "Data Collect : ", fragment.requireContext().getString2("allow_data_collectEQ1"))
            val clusterStatus = ConsentManager.agent!!.getClusterStatus()
            // Mapped by enum ordinal: 0 to SLAVE, 1 to MASTER, other ordinals to UNKNOWN, and a
            // null status to the literal text null.
            val clusterStatusText = if (clusterStatus != null) {
                when (clusterStatus.ordinal) {
                    0 -> "SLAVE"
                    1 -> "MASTER"
                    else -> "UNKNOWN"
                }
            } else {
                "null"
            }
            AppUtils.appendColoredText(output, colorAccent, "Cluster Status EQ1 : ", clusterStatusText)
            AppUtils.appendColoredText(output, colorAccent, "Cluster Id EQ1 : ", ConsentManager.agent!!.getClusterId())
            Objects.toString(ConsentManager.agent)
            AppUtils.appendColoredText(output, colorAccent, "LicenceActive EQ1 : ", ConsentManager.agent!!.isLicenceActive())
            Objects.toString(ConsentManager.agent)
            AppUtils.appendColoredText(output, colorAccent, "DQA Id EQ1 : ", ConsentManager.agent!!.getDqaId())
            Objects.toString(ConsentManager.agent)
            AppUtils.appendColoredText(output, colorAccent, "Folder EQ1 : ", ConsentManager.agent!!.getFolder())
            Objects.toString(ConsentManager.agent)
            AppUtils.appendColoredText(output, colorAccent, "Configuration ID EQ1 : ", ConsentManager.agent!!.getConfigurationId())
            Objects.toString(ConsentManager.agent)
            // The configuration date is stored in seconds
            val configurationDate = DateFormat.format("HH:mm:ss dd-MM-yyyy", ConsentManager.agent!!.getConfigurationTimestamp() * 1000)
            // DateFormat.format takes milliseconds, hence the factor of 1000 above, so a timestamp
            // of 90 becomes 90000 ms.
            AppUtils.appendColoredText(output, colorAccent, "Configuration date EQ1 : ", configurationDate)
            Objects.toString(ConsentManager.agent)
            AppUtils.appendColoredText(output, colorAccent, "Battery Protection Enabled EQ1 : ", ConsentManager.agent!!.isBatteryProtectionEnabled())
            Objects.toString(ConsentManager.agent)
            val serverUrl = ConsentManager.agent!!.getServerUrl()
            // A null server URL is shown as an empty value.
            AppUtils.appendColoredText(output, colorAccent, "Server URL EQ1 : ", if (serverUrl != null) serverUrl.toString() else "")
            AppUtils.appendColoredText(output, colorAccent, "FCM token : ", fragment.requireContext().getString2("registrationId"))
            val spanned = Html.fromHtml(output.toString(), 0)
            textView.text = spanned
            // Selectable text lets the rendered values be copied from the screen.
            textView.setTextIsSelectable(true)
        }
    }
}
