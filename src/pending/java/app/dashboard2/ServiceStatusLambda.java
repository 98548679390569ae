/*
 * Compose lambda that calls renderServiceStatus again with the captured status and display type.
 */
package app.dashboard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.mlb.model.ServicesStatus;
import com.orange.care.mlb.model.StatusDisplayType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ServiceStatusLambda implements Function2 {
    /**
     * Changed flags of the original call, reused on every later call.
     */
    public final int changed;
    public final StatusDisplayType displayType;
    public final ServicesStatus status;

    public ServiceStatusLambda(ServicesStatus servicesStatus, StatusDisplayType statusDisplayType, int i) {
        this.status = servicesStatus;
        this.displayType = statusDisplayType;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // renderServiceStatus receives status, display type, composer, then the flags. changed
        // gets bit 0 ORed in, so 2 becomes 3 before updateChangedFlags.
        ServicesStatusComposables.renderServiceStatus(this.status, this.displayType, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
