/*
 * ContextWrapper that carries agent identifiers and stamps them onto Kpi protobuf messages.
 */
package app.kpi2;

import android.content.Context;
import android.content.ContextWrapper;

import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;

import app.ads.AdvertisingIdProvider;
import fr.v3d.model.proto.Kpi;
import privacy.anonymous.AnonymousFilter2;

public final class KpiContextWrapper extends ContextWrapper {

    public final AnonymousFilter2 advertisingSource;
    public final AdvertisingIdProvider kpiBuffer;
    public final Integer groupId;
    public final String clusterId;
    public final String v3dId;

    public KpiContextWrapper(Context _context, String _v3d_id, String _cluster_id, Integer _group_id, AnonymousFilter2 parameters) {
        super(_context);
        this.v3dId = _v3d_id;
        this.clusterId = _cluster_id;
        this.groupId = _group_id;
        this.advertisingSource = parameters;
        this.kpiBuffer = new AdvertisingIdProvider();
    }

    /**
     * Starts from kpi.newBuilder(). It sets group_id and advertising_id only when they are
     * non-null, and always sets v3d_id and cluster_id from the fields. Each value is wrapped by
     * ProtocolBufferWrapper.getValue first. The advertising ID comes from the caller;
     * advertisingSource and kpiBuffer are not read here.
     */
    public Kpi buildKpi(Kpi kpi, String advId) {
        Kpi.Builder builder = kpi.newBuilder();
        if (groupId != null) {
            builder.group_id(ProtocolBufferWrapper.getValue(groupId));
        }
        if (advId != null) {
            builder.advertising_id(ProtocolBufferWrapper.getValue(advId));
        }
        return builder.v3d_id(ProtocolBufferWrapper.getValue(v3dId))
                .cluster_id(ProtocolBufferWrapper.getValue(clusterId))
                .build();
    }
}
