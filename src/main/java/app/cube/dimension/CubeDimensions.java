/*
 * Defines the cube dimensions DATE, SUBSCRIPTION_ID, QUAD_KEY, TYPE and TECHNO, plus the
 * RadioMetric kinds they refer to. Each dimension reads a session marker as both an EQKpiBase and
 * a CubeInput. It returns one value for each entry that RadioMetricsExtractor produces from the
 * end radio info: three entries when radio info exists, none when it is null. These per-metric
 * lists line up index by index with the lists from KpiAggregates, so each metric becomes its own
 * row. The static block creates the single shared instance of each dimension with its default
 * value.
 */
package app.cube.dimension;

import alerting.log.LogUtils;
import app.listener.Pair2;
import com.v3d.zalveren.external.manager.result.data.common.EQLocation;
import com.v3d.zalveren.external.manager.result.data.common.EQSim;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import cube.CubeInput;
import network.Generation;
import app.kpi2.Dimension;
import app.kpi2.KernelHelper;
import app.kpi2.SessionMarker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public abstract class CubeDimensions 
{
	/**
	 * TypeDimension stores these ordinals, so reordering the constants would change values that
	 * are already recorded.
	 */
	public enum RadioMetric
	{
		SERVED_SIGNAL, SERVED_QUALITY, SNR;

		private RadioMetric()
		{
		}
	}
	
	public static final DateDimension dateDimension;
	public static final QuadKeyDimension quadKeyDimension;
	public static final TechnoDimension technoDimension;
	public static final TypeDimension typeDimension;
	public static final SubscriptionDimension subscriptionDimension;
	

	public static final class DateDimension
		
		extends Dimension
	{

		@Override
		public final List getValues(SessionMarker sessionmarker)
		{
			ArrayList arraylist = new ArrayList(1);
			ArrayList metrics = RadioMetricsExtractor.extractMetrics(((EQKpiBase)sessionmarker).getRadioInfoEnd());
			Date date = ((CubeInput)sessionmarker).getDate();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// The time zone is set after setTime, so the fields are cleared in UTC, giving
			// midnight UTC of the event's UTC day; an event at 23:30 UTC maps to 00:00 UTC of that
			// same day.
			cal.setTimeZone(TimeZone.getTimeZone("UTC"));
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			// The loop body ignores the metric and adds the same day once per metric, only to keep
			// the list aligned.
			for (Iterator iterator = metrics.iterator(); iterator.hasNext(); iterator.next())
			{
				arraylist.add(cal.getTimeInMillis());
			}

			return arraylist;
		}

		public DateDimension(String s, Object obj)
		{
			super(s, obj);
		}
	}
	
	public static final class QuadKeyDimension
		extends Dimension
	{

		@Override
		public final List getValues(SessionMarker sessionmarker)
		{
			ArrayList arraylist = new ArrayList(1);
			ArrayList s = RadioMetricsExtractor.extractMetrics(((EQKpiBase)sessionmarker).getRadioInfoEnd());
			EQLocation location = ((CubeInput)sessionmarker).getLocation();
			// A location counts as missing when both coordinates are within 1e-7 of zero; a null
			// list is returned rather than an empty one, unlike the other dimensions.
			if (location != null && (!(Math.abs(location.getLatitude()) <= 0.0000001D) || !(Math.abs(location.getLongitude()) <= 0.0000001D)))
			{
				String s1 = KernelHelper.getTileQuadKey(location.getLatitude(), location.getLongitude());
				for (Iterator iterator = s.iterator(); iterator.hasNext(); iterator.next())
				{
					arraylist.add(s1);
				}

			} else
			{
				LogUtils.logDebug("CubeHelper", String.format("[%s] Ignoring %s event due to null location. %s", new Object[] {
					mName, sessionmarker.getClass().getSimpleName(), sessionmarker
				}));
				arraylist = null;
			}
			return arraylist;
		}

		public QuadKeyDimension(String s, Object obj)
		{
			super(s, obj);
		}
	}
	
	public static final class TechnoDimension
		extends Dimension
	{

		@Override
		public final List getValues(SessionMarker end)
		{
			ArrayList arraylist = new ArrayList(1);
			ArrayList s = RadioMetricsExtractor.extractMetrics(((EQKpiBase)end).getRadioInfoEnd());
			Generation endTechno = ((CubeInput)end).getAggregatedTechnologyEnd();
			for (Iterator iterator = s.iterator(); iterator.hasNext();)
			{
				Pair2 pair = (Pair2)iterator.next();
				// A missing technology gives a null entry instead of skipping it, which keeps the
				// list aligned with the metrics.
				if (endTechno != null)
				{
					arraylist.add(Long.valueOf(endTechno.ordinal()));

				} else
				{
					arraylist.add(null);
				}
			}

			return arraylist;
		}

		public TechnoDimension(String s, Object obj)
		{
			super(s, obj);
		}
	}
	
	public static final class TypeDimension
		extends Dimension
	{

		@Override
		public final List getValues(SessionMarker sessionmarker)
		{
			ArrayList arraylist = new ArrayList(1);
			Iterator iterator = RadioMetricsExtractor.extractMetrics(((EQKpiBase)sessionmarker).getRadioInfoEnd()).iterator();
			do
			{
				if (!iterator.hasNext())
				{
					break;
				}
				Pair2 pair = (Pair2)iterator.next();
				RadioMetric radiometric = (RadioMetric)pair.first;
				if (radiometric != null)
				{
					// The metric kind is stored as its ordinal: SERVED_SIGNAL 0, SERVED_QUALITY 1,
					// SNR 2.
					arraylist.add(Long.valueOf(radiometric.ordinal()));
				}
			} while (true);
			return arraylist;
		}

		public TypeDimension(String s, Object obj)
		{
			super(s, obj);
		}
	}
	
	public static final class SubscriptionDimension
		extends Dimension
	{

		@Override
		public final List getValues(SessionMarker end)
		{
			ArrayList arraylist = new ArrayList(1);
			// A marker that is not a CubeInput yields an empty list; a missing SIM or subscription
			// id yields -1, matching this dimension's default.
			if (end instanceof CubeInput)
			{
				EQSim sim = ((CubeInput)end).getSim();
				for (Iterator iterator = RadioMetricsExtractor.extractMetrics(((EQKpiBase)end).getRadioInfoEnd()).iterator(); iterator.hasNext(); )
				{
					iterator.next();
					if (sim == null || sim.getSubscriptionId() == null)
					{
						arraylist.add(-1L);
					} else
					{
						arraylist.add(Long.valueOf(sim.getSubscriptionId().intValue()));
					}
				}

			}
			return arraylist;
		}

		public SubscriptionDimension(String s, Object obj)
		{
			super(s, obj);
		}
	}

	
	static 
	{
		// The second argument is each dimension's default value.
		dateDimension = new DateDimension("DATE", 0L);
		subscriptionDimension = new SubscriptionDimension("SUBSCRIPTION_ID", Long.valueOf(-1L));
		quadKeyDimension = new QuadKeyDimension("QUAD_KEY", "");
		typeDimension = new TypeDimension("TYPE", Long.valueOf(0L));
		technoDimension = new TechnoDimension("TECHNO", Long.valueOf(0L));
	}

}
