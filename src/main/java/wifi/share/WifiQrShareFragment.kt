/*
 * Draws a Wi-Fi join QR code from the network data held by the view model of the hosting
 * WifiQrCodeActivity. onCreateView escapes the SSID and key, maps securityMode to a QR encryption
 * type and fills a string resource pattern with the three values. It then encodes that text with
 * ZXing at 512 by 512 and paints the matrix pixel by pixel into a bitmap for the bound image view.
 */
package wifi.share

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.orange.care.equipment.ui.securitykey.qrcode.WifiQrCodeActivity
import com.orange.mysosh.R
import app.ui.binding.ScrollImageBinding
import app.pridalor.PridaLorKeyViewModel

class WifiQrShareFragment : Fragment() {

    private lateinit var viewBinding: ScrollImageBinding
    private var wifiData: PridaLorKeyViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val activity = activity
        // Only a WifiQrCodeActivity host supplies data; any other host leaves wifiData null.
        wifiData = if (activity !is WifiQrCodeActivity) {
            null
        } else {
            activity.viewModel
        }

        // Bind layout
        val view = inflater.inflate(R.layout.fragment_wifi_qr_code, container, false)
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.fragmentPridaLorIvQrCode)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.fragmentPridaLorIvQrCode)
            )
        viewBinding = ScrollImageBinding(view as ScrollView, icon)

        // Generate QR Code
        val qrCodeWriter = QRCodeWriter()

        // Format of QR Code read by wifi application
        // nopass: case when password is not needed
        // Scanners read \ ; , : and " in the name and the password only when escaped by a backslash
        val ssid: String? = this.wifiData?.ssid?.replace(Regex("""([\\;,:"])"""), """\\$1""")
        // WPA2 is tested before WPA because any WPA2 text also contains WPA. For example, "WPA2
        // Enterprise" gives WPA2EAP, "WPA2-PSK" gives WPA2, "WPA-PSK" gives WPA, "WEP" gives WEP,
        // and anything else gives nopass. The assertions are reached only for a non-blank mode.
        val encryption = if (!this.wifiData?.securityMode.isNullOrBlank()) {
            if (this.wifiData?.securityMode?.contains("WPA2")!!) {
                if (this.wifiData?.securityMode?.contains("Enterprise")!!) {
                    "WPA2EAP"
                } else {
                    "WPA2"
                }
            } else {
                if (this.wifiData?.securityMode?.contains("WPA")!!) {
                    "WPA"
                } else {
                    if (this.wifiData?.securityMode?.contains("WEP")!!) {
                        "WEP"
                    } else {
                        "nopass"
                    }
                }
            }
        } else {
            // nopass if encryption undefined
            "nopass"
        }
        // Same escaping as the SSID: a key a;b:c becomes a\;b\:c.
        val password = this.wifiData?.securityKey?.replace(Regex("""([\\;,:"])"""), """\\$1""")
        val qrCodeFormat = getString(R.string.zenlania_nominal_wifi_share_qr_code_pattern, ssid, encryption, password)

        // Draw QR Code
        val qrCode = qrCodeWriter.encode(qrCodeFormat, BarcodeFormat.QR_CODE, WIFI_QR_CODE_SIZE, WIFI_QR_CODE_SIZE)
        // RGB_565 has no alpha, which a black and white code does not need; the size comes from
        // the matrix, not the constant.
        val bitmap = Bitmap.createBitmap(qrCode.width, qrCode.height, Bitmap.Config.RGB_565)
        for (x in 0 until qrCode.width) {
            for (y in 0 until qrCode.height) {
                // A true matrix cell is a dark module and is painted black; all other cells are
                // painted white.
                bitmap.setPixel(x, y, if (qrCode[x, y]) Color.BLACK else Color.WHITE)
            }
        }

        // Set qr code
        viewBinding.icon.setImageBitmap(bitmap)

        return viewBinding.root
    }

    companion object {
        /**
         * Side length in pixels, used for both width and height of the encoded code.
         */
        private const val WIFI_QR_CODE_SIZE = 512
    }
}
