/*
 * Holds the two shared aggregate columns, SUM and TOTAL, which turn each radio metric from
 * RadioMetricsExtractor into one value per metric. Their lists align with the dimension lists. For
 * example, signal -95, quality missing and SNR 10 give SUM [-95.0, null, 10.0] and TOTAL [1, 0,
 * 1], so TOTAL counts the samples that have a value.
 */
package app.cube.dimension;

import app.listener.Pair2;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import app.kpi2.AbstractTableQuery;
import app.kpi2.ConstantPool;
import app.kpi2.Formatter;
import app.kpi2.SessionMarker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class KpiAggregates 
{
	public static final class SumAggregate
		extends AbstractTableQuery
	{

		@Override
		public final List execute(SessionMarker end)
		{
			ArrayList list = new ArrayList(1);
			ArrayList s = RadioMetricsExtractor.extractMetrics(((EQKpiBase)end).getRadioInfoEnd());
			for (Iterator iterator = s.iterator(); iterator.hasNext();)
			{
				Pair2 pair = (Pair2)iterator.next();
				Number value = (Number)pair.second;
				if (value != null)
				{
					list.add(value.doubleValue());
				} else
				{
					// A null entry is kept rather than skipped so that the indices stay aligned
					// with the dimensions.
					list.add(null);
				}
			}
			return list;
		}

		public SumAggregate(String s, Formatter formatter, Object obj)
		{
			super(s, formatter, obj);
		}
	}
	
	public static final class TotalAggregate
		extends AbstractTableQuery
	{

		@Override
		public final List execute(SessionMarker end)
		{
			ArrayList list = new ArrayList(1);
			for (Iterator iterator = RadioMetricsExtractor.extractMetrics(((EQKpiBase)end).getRadioInfoEnd()).iterator(); iterator.hasNext(); )
			{
				Pair2 pair = (Pair2)iterator.next();
				long l;
				if (pair.second != null)
				{
					l = 1L;
				} else
				{
					l = 0L;
				}
				list.add(l);
			}
			return list;
		}

		public TotalAggregate(String s, Formatter formatter, Object obj)
		{
			super(s, formatter, obj);
		}
	}
	public static final TotalAggregate totalAggregate;
	public static final SumAggregate sumAggregate;
	
	static 
	{
		sumAggregate = new SumAggregate("SUM", ConstantPool.labelFormatter, 0.0D);
		totalAggregate = new TotalAggregate("TOTAL", ConstantPool.timeZoneHolder, 0L);
	}
	
}
