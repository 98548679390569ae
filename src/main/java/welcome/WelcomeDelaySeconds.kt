/*
 * Reads the welcome message delay in seconds from FeatureFlags as Long.
 */
package welcome

import config.FeatureFlags
import com.orange.mysosh.R

object WelcomeDelaySeconds : () -> Long {

    override fun invoke(): Long =
            FeatureFlags.getInt(R.integer.lp_welcome_message_delay_in_seconds).toLong()

}
