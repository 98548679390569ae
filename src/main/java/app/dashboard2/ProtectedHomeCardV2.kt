/*
 * Builds the second version of the protected-home dashboard card as a View when kind is 0. It
 * fills the title and contract texts from the captured Dashboard and the active contract, wires
 * the launch button, crops the footer phone image and adjusts accessibility on several children.
 * Any other kind turns this object into a drag handler that passes a pointer change's horizontal
 * movement to the captured callback and then consumes the change. captured and arg are cast
 * unchecked, so callers must supply the types each kind expects.
 */
package app.dashboard2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import app.util5.AppUtils.getThemeResourceId
import app.util5.AppUtils.markAsHeading
import com.orange.ob1.utils.setSafeOnClickListener
import com.orange.care.dashboard.model.Dashboard
import com.orange.mysosh.R
import session.AppSession

import session.getContractsViewModel
/**
 * kind 0 : construit la carte « Maison protégée » (v2) pour un contexte donné.
 * Sinon : transmet le déplacement horizontal d'un pointeur puis le consomme.
 */
class ProtectedHomeCardV2(val captured: Any?, val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val bean = captured as Dashboard?
                val context = arg as Context
                val view =
                    LayoutInflater.from(context).inflate(R.layout.dashboard_maison_protegee_v2, null)

                val title: TextView = view.findViewById(R.id.dashboard_maison_protegee_v2_title)
                val content_11: TextView = view.findViewById(R.id.dashboard_maison_protegee_v2_content_11)
                val content_12: TextView = view.findViewById(R.id.dashboard_maison_protegee_v2_content_12)
                val launchButton: Button = view.findViewById(R.id.dashboard_maison_protegee_2_footer_button)

                // Same rule as the first version: only isActive == true gives the active title,
                // while the button is hidden only when isActive is exactly false.
                val titleRes = if (bean?.isActive == true) {
                    R.string.dashboard_maison_protegee_2_title
                } else {
                    R.string.dashboard_maison_protegee_2_inactive_title
                }
                title.text = context.getString(titleRes)

                content_11.text = AppSession.getContractsViewModel().getActiveContractItem()?.offerName ?: ""

                bean?.cid?.let { content_12.text = context.getString(R.string.dashboard_maison_protegee_content_12, it) }

                if ((bean?.isActive == false)) {
                    launchButton.visibility = View.GONE
                } else {
                    launchButton.visibility = View.VISIBLE
                    // The spoken description joins the launch-app text and the app-exit text with
                    // a single space.
                    launchButton.contentDescription =
                            "${context.getString(R.string.dashboard_maison_protegee_2_launch_app_content_description)} ${context.getString(R.string.a11y_app_exit)}"
                    launchButton.setSafeOnClickListener(
                        ProtectedHomeV2Click(context, bean)
                    )
                }

                // path = 1/2 largeur d'image
                val phoneImageView =
                    view.findViewById<AppCompatImageView>(R.id.dashboard_maison_protegee_2_footer_phone_image)
                // The image resource is resolved through a theme attribute, so the decoded picture
                // depends on the active theme.
                val maisonProtegeeBitmap =
                    BitmapFactory.decodeResource(
                        context.resources,
                        getThemeResourceId(context, R.attr.img_maison_protegee2)
                    )

                // Integer division rounds down on odd widths: a 301 × 200 bitmap gives path 150
                // and height 200.
                val path = maisonProtegeeBitmap.width / 2
                val height = maisonProtegeeBitmap.height
                val matrix = Matrix()
                matrix.postTranslate(-path.toFloat(), 0f)

                // The subset starting at (0, 0) with width path keeps the left half; for the 301 ×
                // 200 example the result is 150 × 200, with filtering enabled for the matrix
                // transform.
                val halfBitmap =
                    Bitmap.createBitmap(maisonProtegeeBitmap, 0, 0, path, height, matrix, true)

                phoneImageView.setImageBitmap(halfBitmap)

                markAsHeading(view.findViewById<View>(R.id.dashboard_maison_protegee_v2_title_zone))
                // The title, both content texts, the footer icon and the footer title are made
                // non-focusable, while the title zone and the footer description go through
                // markAsHeading.
                title.isFocusable = false
                content_11.isFocusable = false
                content_12.isFocusable = false
                view.findViewById<AppCompatImageView>(R.id.dashboard_maison_protegee_2_footer_icon_image).isFocusable =
                    false
                view.findViewById<TextView>(R.id.dashboard_maison_protegee_2_footer_title).isFocusable =
                    false
                markAsHeading(view.findViewById<View>(R.id.dashboard_maison_protegee_2_footer_description))

                return view
            }
            else -> {
                val onDrag = captured as (PointerInputChange, Float) -> Unit
                val change = arg as PointerInputChange
                // Uses the x component, whereas the first version of the card forwards y.
                onDrag(change, change.positionChange().x)
                change.consume()
                return Unit
            }
        }
    }
}
