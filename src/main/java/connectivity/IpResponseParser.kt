/*
 * Parses an XML response whose root element carries a status attribute into a public IP address
 * and a provider name, returning null on a parse exception or a status other than ok. The parse
 * method scans only the root's direct children. It keeps the last non-empty ip value attribute and
 * the text of the last isp element, and wraps both in a serializable data holder.
 */
package connectivity

import android.text.TextUtils
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.w3c.dom.Element

internal object IpResponseParser {
  
  /**
   * Parse the XML stream to extract the public IP address and internet service provider.
   */
  @JvmStatic
  fun parse(stream: InputStream?): IpResponse? {
    try {
      val document = DocumentBuilderFactory.newInstance()
        .newDocumentBuilder().parse(stream)
      val root = document.documentElement
      // A root without a status attribute, or with any value other than "ok" in any letter case,
      // falls through to the null return.
      if (root.hasAttribute("status")) {
        // Get valid public IP address or error.
        if ("ok".equals(root.getAttribute("status"), ignoreCase = true)) {
          var publicIpAddress: String? = null
          var internetServiceProvider: String? = null
          val childNodes = root.childNodes
          for (index in 0 until childNodes.length) {
            val item = childNodes.item(index)
            val element = item as? Element
            if (element != null && element.nodeName.equals("ip", ignoreCase = true) && element.hasAttribute("value")) {
              val ipValue = element.getAttribute("value")
              if (!TextUtils.isEmpty(ipValue)) {
                publicIpAddress = ipValue
              }
            }
            if (element != null && element.nodeName.equals("isp", ignoreCase = true)) {
              // A null first child gives a null provider, and a later isp element with no text
              // overwrites an earlier name with null.
              internetServiceProvider = element.firstChild?.nodeValue
            }
          }
          // An ok status with no usable ip or isp elements still yields an IpResponse with both
          // fields null rather than null itself.
          return IpResponse(
            publicIpAddress = publicIpAddress,
            internetServiceProvider = internetServiceProvider,
          )
        }
      }
    } catch (e: Exception) {
      //silenced
    }
    return null
  }
  
  /**
   * The fixed serial name keeps the serialized type name independent of this class's package.
   */
  @Serializable
  @SerialName("com.example.connectivity.ipaddress.IpResponseParser.IpResponse")
  data class IpResponse(
    val publicIpAddress: String?,
    val internetServiceProvider: String?,
  )
}
