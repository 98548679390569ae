/*
 * Kind 0 looks up the second-part content layout of a store fragment. Any other kind keeps a
 * Logger's delegated ripple node in step with its local configuration value: the node is removed
 * when that value is null and created and delegated when it is absent. Both paths return Unit, and
 * once the node matches the configuration, further calls change nothing.
 */
package app.appointment4;

import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import animation.ChannelManager;

import material.ActivateContinuation;
import material.ComposerUtils;
import material.Logger;
import material.SupportFragment;

import ripple.AccountInfo;
import ripple.AnimationDefaults;

public final class SecondPartContentLookup
    implements Function0
{

    public final int kind;
    public final Object source;

    public SecondPartContentLookup(Object src, int i)
    {
        kind = i;
        source = src;
    }

    @Override
    public final Object invoke()
    {
        if(kind != 0)
        {
            Logger logger = (Logger)source;
            // Drops the delegated node when no configuration is provided, creates it otherwise
            if((ComposerUtils)node.NodeUtils.currentValueOf(logger, ActivateContinuation.localConfiguration) == null)
            {
                // The node is undelegated before the field is cleared, so the logger stops holding
                // it as a delegate; a field that is already null is simply set to null again.
                AccountInfo delegateNode = logger.rippleNode;
                if(delegateNode != null)
                    logger.undelegate(delegateNode);
                logger.rippleNode = null;
            } else
            if(logger.rippleNode == null)
            {
                // Colour comes from a SupportFragment over the logger, and alpha from a
                // ThirdPartLookup of kind 1, which picks one of three ActivateContinuation values
                // from theme lightness and content colour luminance.
                SupportFragment colorSource = new SupportFragment(logger);
                ThirdPartLookup alphaSource = new ThirdPartLookup(logger, 1);
                interaction.AnalyticsScope s = logger.interactionSource;
                boolean flag = logger.bounded;
                float f = logger.radius;
                ChannelManager<Float> channelmanager = AnimationDefaults.spec;
                // Bounded and radius are passed by value, so reassigning them on the logger later
                // does not reach this node; it is only rebuilt after the configuration turns null
                // and back.
                AccountInfo createdNode = new AccountInfo(s, flag, f, colorSource, alphaSource);
                logger.delegate(createdNode);
                logger.rippleNode = createdNode;
            }
            return Unit.INSTANCE;
        } else
        {
            return (LinearLayout)((StoreAppointmentFragment)source).rootView.findViewById(com.orange.mysosh.R.id.appointment_edit_motif_fragment_ll_second_part_content);
        }
    }
}
