/*
 * Turns diagnostic text into icon-and-text entries by removing template markup, converting
 * bracketed image tags into icon attributes, and keeping the text that remains. It also reads a
 * two-character exit code out of a report's diagnostic exit code, reads the current Wi-Fi SSID,
 * and checks whether a host name resolves. parseInfoDiag cleans the whole string with stripMarkup,
 * splits it into lines, passes them to parseDiagnosticLines and merges the results. The
 * hasExitCode functions all rely on extractErrorCode. No state is kept between calls.
 */
package app.diagnostics

import android.content.Context
import android.net.wifi.WifiManager
import app.config4.ProviderRegistry
import com.orange.care.mlb.model.MlbCommInfoDiagData
import com.orange.care.mlb.model.MlbCommInfoDiagIcon
import com.orange.care.mlb.model.MlbCommResponseAdReport
import com.orange.mysosh.R
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Utility object for processing diagnostic data and parsing technical strings.
 */
object DiagnosticsHelper {

    /**
     * Removes tabs, double braces and each pair of spaces, so runs of spaces shrink: four spaces
     * vanish and three leave one. For example, "{{a}}\t b" becomes "a b".
     */
    fun stripMarkup(s: String): String {
        return s
            .replace("\t", "")
            .replace("{{", "")
            .replace("}}", "")
            .replace("  ", "")
    }

    /**
     * The returned list always holds exactly one element, even for empty input, where it has no
     * icons and empty text.
     */
    fun parseInfoDiag(infoDiag: String): ArrayList<MlbCommInfoDiagData> {

        val diagnosticData = ArrayList<MlbCommInfoDiagData>()

        val listString: List<String> = stripMarkup(infoDiag).split("\n")
        var titleTemp: String?
        var string = ""
        var listTempIcons = ArrayList<MlbCommInfoDiagIcon>()

        // Icons and texts from every line are merged with no separator, so line breaks are lost.
        // For example, lines "[ic_service_ok]Box" and "TV" give a success icon and the text
        // "BoxTV".
        for (item in parseDiagnosticLines(listString)) {
            item.icons?.let { listTempIcons.addAll(it) }
            titleTemp = item.title
            string += titleTemp
        }
        diagnosticData.add(MlbCommInfoDiagData(listTempIcons, string))
        return diagnosticData
    }

    /**
     * Spaces are dropped first, then the characters at indices 4 and 5 are returned. Only strings
     * longer than six characters yield a code, so "AB CD 04 X" becomes "ABCD04X" and gives "04",
     * while "ABCD04" gives "".
     */
    fun extractErrorCode(s: String): String {
        val newString = s.replace(" ", "")
        return if (newString.length > 6) newString.substring(4, 6)
        else ""
    }

    /**
     * Each line is handled on its own. Empty lines, and lines left empty after tags and leading
     * symbols are removed, add nothing, so the output can be shorter than the input.
     */
    fun parseDiagnosticLines(lines: List<String>): ArrayList<MlbCommInfoDiagData> {

        var iconData: MlbCommInfoDiagIcon

        val diagDataList = ArrayList<MlbCommInfoDiagData>()

        for (it in lines) {

            var s = it

            if (s.isNotEmpty()) {
                val iconList = ArrayList<MlbCommInfoDiagIcon>()

                //remove leading spaces
                while (s.length > 1 && s.subSequence(0, 1) == " ") {
                    s = s.removeRange(0, 1)
                }

                // Each pass removes the first tag, from "[" through "]". The tag can sit anywhere
                // in the line, so text on both sides of it is joined: "a[ci_wifi_m]b" leaves "ab".
                while (s.contains("]") && s.contains("[")) {

                    //remove leading spaces
                    while (s.length > 1 && s.subSequence(0, 1) == " ") {
                        s = s.removeRange(0, 1)
                    }

                    val indexOfOpeningBracket = s.indexOf("[")
                    val indexOfClosingBracket = s.indexOf("]")

                    // Only try to extract if opening bracket comes before closing bracket
                    if (indexOfOpeningBracket < indexOfClosingBracket) {
                        // The substring includes "[" but not "]". Only the tag name matters for
                        // matching, and an unrecognised name falls back to the success icon with
                        // false.
                        val imageUri = s.substring(indexOfOpeningBracket, indexOfClosingBracket)

                        // Match the image URI to a specific icon and create MlbCommInfoDiagIcon object
                        iconData = when {
                            imageUri.contains("ic_service_ok") -> MlbCommInfoDiagIcon(
                                R.attr.ob1_ico_s_success,
                                false
                            )

                            imageUri.contains("ic_service_ko") -> MlbCommInfoDiagIcon(
                                R.attr.ob1_ico_s_error,
                                false
                            )

                            imageUri.contains("ci_elbedex_m") -> MlbCommInfoDiagIcon(
                                R.attr.icon_elbedex,
                                true
                            )

                            imageUri.contains("ci_wifi_m") -> MlbCommInfoDiagIcon(
                                R.attr.icon_wifi,
                                true
                            )

                            imageUri.contains("ci_tel_m") -> MlbCommInfoDiagIcon(
                                R.attr.icon_phone_fixedline,
                                true
                            )

                            imageUri.contains("ci_internet_m") -> MlbCommInfoDiagIcon(
                                R.attr.icon_internet,
                                true
                            )

                            else -> MlbCommInfoDiagIcon(R.attr.ob1_ico_s_success, false)
                        }

                        iconList.add(iconData)

                        // Remove the processed image tag, adjusting for safe indexes
                        val adjustedEndIndex =
                            if (indexOfClosingBracket + 1 <= s.length) indexOfClosingBracket + 1 else indexOfClosingBracket
                        s = s.removeRange(indexOfOpeningBracket, adjustedEndIndex)
                    } else {
                        // A closing bracket before the opening one would never be removed
                        break
                    }
                }

                // The class is a union of ASCII letters, digits and "[". Leading characters
                // outside it are skipped, so "- Box" becomes "Box" and an accented first letter is
                // dropped too.
                val regex = "^[[a-zA-Z0-9]\\[]".toRegex()
                // skip the characters until we reach a regex matching character
                while (s.isNotEmpty() && s.subSequence(0, 1).matches(regex).not()) {
                    s = s.substring(1)
                }

                // After skipping the characters, if the string is not empty, add it to the list
                if (s.isNotEmpty()) {
                    diagDataList.add(MlbCommInfoDiagData(iconList, s))
                }
            }
        }

        return diagDataList
    }

    fun currentWifiSsid(): String {
        val context = ProviderRegistry.contextProvider?.getContext()?.applicationContext
        val wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.connectionInfo.ssid
    }

    /**
     * A null report or a null exit code gives false. The same holds for the three functions below.
     */
    fun hasExitCode04(adReport: MlbCommResponseAdReport?): Boolean {
        return adReport?.diagnosticExitCode?.let { extractErrorCode(it) == "04" } ?: false
    }
    fun hasExitCode02(adReport: MlbCommResponseAdReport?): Boolean {
        return adReport?.diagnosticExitCode?.let { extractErrorCode(it) == "02" } ?: false
    }
    fun hasExitCode01(adReport: MlbCommResponseAdReport?): Boolean {
        return adReport?.diagnosticExitCode?.let { extractErrorCode(it) == "01" } ?: false
    }
    fun hasExitCode03(adReport: MlbCommResponseAdReport?): Boolean {
        return adReport?.diagnosticExitCode?.let { extractErrorCode(it) == "03" } ?: false
    }

    /**
     * True when an exit code is present but is not 01, 02 or 03. A code too short to read returns
     * "" and therefore counts here.
     */
    fun hasOtherExitCode(adReport: MlbCommResponseAdReport?): Boolean =
        adReport?.diagnosticExitCode != null &&
        !hasExitCode01(adReport) &&
        !hasExitCode02(adReport) &&
        !hasExitCode03(adReport)

    /**
     * The lookup runs on Dispatchers.IO, and any exception, such as a failed resolution, returns
     * false. True means the name resolved; no connection to the host is opened.
     */
    suspend fun checkInternetReachable():Boolean {
        return try {
            val result = withContext(Dispatchers.IO) {
                InetAddress.getByName("google.com")

            }
            !result.equals("")
        } catch (e: Exception) {
            false
        }
    }


}
