/*
 * Kotlin function that casts its argument to String and passes it, after the prefix
 * "clic_solution_", to StringUtils.concat.
 */
package analytics4;

import util.StringUtils;

import kotlin.jvm.functions.Function1;

public final class SolutionClickKeyMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return StringUtils.concat("clic_solution_", (String) obj);
    }
}
