package app.deeplink3;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableStateImpl;

import app.unit.DpValue;

import com.orange.care.core.ui.link.WebViewTunnelActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GeoLocLambda implements Function1 {
    public final WebViewTunnelActivity activity;

    public GeoLocLambda(WebViewTunnelActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        // Callers must pass a DpValue, or the cast throws.
        float dp = ((DpValue) value).dp;
        // stateHolder must be a SnapshotMutableStateImpl, or the cast below throws.
        MutableState stateHolder = activity.stateHolder;
        DpValue newValue = new DpValue(dp);
        ((SnapshotMutableStateImpl) stateHolder).setValue(newValue);
        return unit;
    }
}
