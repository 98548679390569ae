package animation

/**
 * Launches a [BottomSheetController] for the given value in the scope owned by [state].
 */
class LaunchFunctionReference(private val state: UiState) {

    suspend operator fun invoke(result: o3.x_2) {
        // The scope is read from state on each call rather than captured at construction.
        s70.f_2.c(
            state.scopeOwner.scope(), null, null,
            BottomSheetController(state, result, null),
            3
        )
    }
}
