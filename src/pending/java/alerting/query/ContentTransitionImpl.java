/*
 * Builds the animations for one content change. The enter and exit deferred animations each run
 * with helper objects built from the enter and exit specs. The optional size animation uses the
 * shared SizeSpecSelector. Each absent animation leaves a null slot in the MessagingSession that
 * is returned, and because the fields are final, every call starts from the same inputs.
 */
package alerting.query;

import animation.Transition;

public final class ContentTransitionImpl implements ContentTransitionProvider {
    /**
     * A null value means no enter data is built; exitAnimation follows the same rule.
     */
    public final Transition.DeferredAnimation enterAnimation;
    public final Transition.DeferredAnimation exitAnimation;
    /**
     * Only its current state is read, and that only decides which spec getSpec is called on first.
     */
    public final Transition transition;
    public final StartTransitionBase enterSpec;
    public final NavGraphUnit exitSpec;
    /**
     * Optional; when it is null, the size slot of the session stays null.
     */
    public final Transition.DeferredAnimation sizeAnimation;

    public ContentTransitionImpl(Transition.DeferredAnimation enterAnimation,
                                 Transition.DeferredAnimation exitAnimation,
                                 Transition transition,
                                 StartTransitionBase enterSpec,
                                 NavGraphUnit exitSpec,
                                 Transition.DeferredAnimation sizeAnimation) {
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
        this.transition = transition;
        this.enterSpec = enterSpec;
        this.exitSpec = exitSpec;
        this.sizeAnimation = sizeAnimation;
    }

    @Override
    public final MessagingSession createTransition() {
        // Starts as null so that a missing enterAnimation yields a null enter slot.
        Transition.DeferredAnimation.AnimationData enterTransitionData = null;
        StartTransitionBase enterSpec = this.enterSpec;
        NavGraphUnit exitSpec = this.exitSpec;
        if (enterAnimation != null) {
            // The enter and exit specs go into both helper objects, so each animation sees both
            // sides of the change.
            enterTransitionData = enterAnimation.animate(new StepSerializer(enterSpec, exitSpec), new NetworkUtils(enterSpec, exitSpec));
        }
        Transition.DeferredAnimation.AnimationData exitTransitionData = null;
        if (exitAnimation != null) {
            // Mirrors the enter case with different helper types, again built from both specs.
            exitTransitionData = exitAnimation.animate(new IdentityRepository(enterSpec, exitSpec), new AppointmentMotifScreen(enterSpec, exitSpec));
        }
        Transition.DeferredAnimation.AnimationData sizeTransformResult = null;
        // Both specs are read; the results are not used.
        if (this.transition.transitionState.getCurrentState() == BaseSendCommand.PreEnter) {
            TransitionSpecType transitionSpec = enterSpec.getSpec();
            transitionSpec = exitSpec.getSpec();
        } else {
            TransitionSpecType transitionSpec2 = exitSpec.getSpec();
            transitionSpec2 = enterSpec.getSpec();
        }

        if (sizeAnimation != null) {
            ClickBinder getTargetSize = new ClickBinder(null, enterSpec, exitSpec);
            // Unlike enter and exit, the size animation gets a shared singleton rather than a
            // per-call object, and its helper gets null as its first argument.
            sizeTransformResult = sizeAnimation.animate(SizeSpecSelector.INSTANCE, getTargetSize);
        }

        // The order is enter, exit, size; any of the three may be null.
        return new MessagingSession(enterTransitionData, exitTransitionData, sizeTransformResult);
    }
};
