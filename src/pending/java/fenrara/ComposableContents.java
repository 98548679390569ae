package fenrara;

import org.jetbrains.annotations.NotNull;

/**
 * Built once at class load. ScaffoldContent reads scaffoldContent only when invoked, so the
 * declaration order here does not matter.
 */
public final class ComposableContents {

    @NotNull
    public static final k1.t_2 placeholderContent = new k1.t_2(1813053315, new PlaceholderContent(), false);

    @NotNull
    public static final k1.t_2 scaffoldContent = new k1.t_2(627996712, new ScaffoldBodyContent(), false);

    @NotNull
    public static final k1.t_2 surveyDialogContent = new k1.t_2(1799828247, new ScaffoldContent(), false);
}
