/*
 * Expands the end radio info into signal, quality and SNR pairs, in that fixed order, each holding
 * its metric kind and value. Null radio info yields an empty list, which gives every cube column
 * zero rows.
 */
package app.cube.dimension;

import app.cube.dimension.CubeDimensions.RadioMetric;
import app.listener.Pair2;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;

import java.util.ArrayList;

public abstract class RadioMetricsExtractor 
{
	public static ArrayList extractMetrics(EQRadioKpiPart data)
	{
		ArrayList<Pair2> list = new ArrayList();
		if (data != null)
		{
			list.add(new Pair2(RadioMetric.SERVED_SIGNAL, data.getRadioKpiPartExtended().getServedSignal()));
			list.add(new Pair2(RadioMetric.SERVED_QUALITY, data.getRadioKpiPartExtended().getServedQuality()));
			list.add(new Pair2(RadioMetric.SNR, data.getRadioKpiPartExtended().getSnr()));
		}
		return list;
	}

}
