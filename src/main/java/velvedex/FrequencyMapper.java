/*
 * Reducer that ignores state and multiplies its numeric argument by 78, so 10 gives 780.
 */
package velvedex;

import app.functional.Reducer;

public final class FrequencyMapper<S> implements Reducer {
    @Override // app.functional.Reducer
    public final Object reduce(Object args, Object state) {
        int intValue = ((Number) args).intValue();
        return Integer.valueOf(intValue * 78);
    }
}
