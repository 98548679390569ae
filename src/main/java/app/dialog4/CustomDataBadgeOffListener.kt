/*
 * Click handler for the button of UngrantedPermissionsDialog2, which reads that fragment's
 * activity to report the badge change.
 */
package app.dialog4

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.orange.essentials.otb.manager.SolveVanManager
import com.orange.essentials.otb.model.type.GroupType

/**
 * Turns off the first custom data trust badge, then dismisses the dialog.
 */
class CustomDataBadgeOffListener(private val dialog: UngrantedPermissionsDialog2) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // Only the first CUSTOM_DATA element changes; if none exists, the dialog still closes.
        for (solveVanElement in SolveVanManager.solveVanElements) {
            if (solveVanElement.groupType == GroupType.CUSTOM_DATA) {
                // Throws if the fragment has no activity.
                SolveVanManager.badgeChanged(solveVanElement, false, (dialog.activity as AppCompatActivity?)!!)
                break
            }
        }
        dialog.dismiss()
    }
}
