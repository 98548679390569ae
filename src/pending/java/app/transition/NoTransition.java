package app.transition;

public final class NoTransition<R> implements Transition2<R> {

    /**
     * One shared instance serves every resource type.
     */
    public static final NoTransition<?> NONE = new NoTransition<>();
    public static final NoTransitionFactory FACTORY = new NoTransitionFactory<>();


    @Override
    public final boolean onResourceReady(Object r, com.bumptech.glide.request.target.e_2 view) {
        // Returns false because nothing is set on the target.
        return false;
    }


    public static final class NoTransitionFactory<R> implements AndroidKeyStoreManager<R> {
        @Override
        public final Transition2 build(r9.a_2 dataSource) {
            return NoTransition.NONE;
        }
    }
}
