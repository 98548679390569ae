/*
 * Adds selected event and KPI types to the cube table by upserting them on the DATE column.
 * Cellular events are filtered out based on network status.
 */
package app.cube.dimension;

import app.kpi2.SessionMarker;
import cube.CubeInput;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import cubeevents.CellEvent;
import kpievents.DataEvent;
import kpi.KpiEntry;
import cubeevents.NetworkEvent;
import cubeevents.RoamingEvent;
import kpievents.ServiceEvent;
import cubeevents.SmsEvent;
import cubeevents.VoiceEvent;
import network.Generation;
import network.RoamingType;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import app.kpi2.CubeTable;

public final class CubeEventRecorder
	extends CubeTable
{
	/**
	 * Ignores the upsert outcome, so recording errors are silently dropped.
	 */
	public static final class NoOpRecorderCallback
		extends Callback
	{

		@Override
		public final void onSuccess()
		{
		}

		@Override
		public final void onError(String s)
		{
		}
	}
	
	public final void recordEvent(SessionMarker data)
	{
		// Any type not listed here is never recorded.
		if ((data instanceof EQVoiceKpi) || (data instanceof CellEvent) || (data instanceof DataEvent) || (data instanceof KpiEntry)
			|| (data instanceof ServiceEvent) || (data instanceof SmsEvent) || (data instanceof VoiceEvent) || (data instanceof RoamingEvent)
			|| (data instanceof NetworkEvent))
		{
			CubeInput input = (CubeInput)data;
			RoamingType networkType = input.getRadioEnd().getNetworkStatus();
			Generation endTechno = input.getAggregatedTechnologyEnd();
			// Cellular events in airplane or unknown network state are not recorded
			if (endTechno == null || endTechno.equals(Generation.WIFI) || networkType == null
				|| !networkType.equals(RoamingType.AIRPLANE) && !networkType.equals(RoamingType.UNKNOWN))
			{
				upsert(false, data, "DATE", new NoOpRecorderCallback());
				return;
			}
		}
	}

	public CubeEventRecorder(SQLiteDatabase sqlitedatabase, String s, Long long1)
	{
		super(sqlitedatabase, s, long1);
	}
}
