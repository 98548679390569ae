/*
 * A CubeTable callback that ignores both the success and the error outcome.
 */
package alerting.volume;

import app.kpi2.CubeTable;

public final class EmptyCallback extends CubeTable.Callback {
    @Override
    public final void onSuccess() {

    }

    @Override
    public final void onError(String errorMsg) {

    }
}
