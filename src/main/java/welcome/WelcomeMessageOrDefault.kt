package welcome

import app.broadcast2.AnalyticsConfig
import app.messaging.callbacks.Account2
import com.evdedex.infra.model.LPWelcomeMessage
import com.orange.mysosh.R

/**
 * Falls back to the bundled default text whenever the source's welcome message has no usable text.
 */
class WelcomeMessageOrDefault(
        private val source: Account2
) : () -> LPWelcomeMessage {

    override fun invoke(): LPWelcomeMessage =
            source.viewParams.welcomeMessage.let {
                // When its message is null or blank, the bundled lp_first_message string replaces the stored
                // message.
                if (it.message.isNullOrBlank())
                    LPWelcomeMessage(AnalyticsConfig.instance.context.resources.getString(R.string.lp_first_message))
                else it
            }

}
