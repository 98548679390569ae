/*
 * Holds one shared instance of each call KPI. Each is built with a system name, a formatter and a
 * default value, all handed to AbstractTableQuery. Each execute casts the SessionMarker to
 * EQVoiceKpi and returns a one-element list. That element is the KPI's value when the event meets
 * its condition on call direction, termination code, speech time or location, and null otherwise.
 * The KPIs share no state; each reads only the event it is given.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.List;

/** Definition of call kpis */
public abstract class CallKpiDefinitions {

  /**
   * The duration, count and date KPIs use the long formatter with default 0L; only the two
   * position KPIs use the double formatter with default 0.0.
   */
  public static final InDurationKpi inDuration =
      new InDurationKpi("IN_DURATION", ConstantPool.longFormatter, 0L);

  public static final OutDurationKpi outDuration =
      new OutDurationKpi("OUT_DURATION", ConstantPool.longFormatter, 0L);

  public static final InCountKpi inCount =
      new InCountKpi("IN_COUNT", ConstantPool.longFormatter, 0L);

  public static final OutCountKpi outCount =
      new OutCountKpi("OUT_COUNT", ConstantPool.longFormatter, 0L);

  public static final ConnectedCountKpi connectedCount =
      new ConnectedCountKpi("CONNECTED_COUNT", ConstantPool.longFormatter, 0L);

  public static final NotConnectedCountKpi notConnectedCount =
      new NotConnectedCountKpi("NOT_CONNECTED_COUNT", ConstantPool.longFormatter, 0L);

  public static final SpeechCountKpi speechCount =
      new SpeechCountKpi("SPEECH_COUNT", ConstantPool.longFormatter, 0L);

  public static final FailedCountKpi failedCount =
      new FailedCountKpi("FAILED_COUNT", ConstantPool.longFormatter, 0L);

  public static final LastFailedDateKpi lastFailedDate =
      new LastFailedDateKpi("LAST_FAILED_DATE", ConstantPool.longFormatter, 0L);

  public static final FailedLatitudeKpi lastFailedLatitude =
      new FailedLatitudeKpi("LAST_FAILED_POSITION_LATITUDE_NAME", ConstantPool.doubleFormatter, 0.0);

  public static final FailedLongitudeKpi lastFailedLongitude =
      new FailedLongitudeKpi("LAST_FAILED_POSITION_LONGITUDE_NAME", ConstantPool.doubleFormatter, 0.0);

  /**
   * An incoming event contributes its speech time, even when that is 0; an event in any other
   * direction contributes null.
   */
  public static final class InDurationKpi extends AbstractTableQuery {

    public InDurationKpi(
        String systemName, Formatter formatter, Object defaultValue) {
      super(systemName, formatter, defaultValue);
    }

    @Override
    public List execute(SessionMarker event) {
      List<Object> result = new ArrayList<>(1);
      // The cast assumes every event passed to these KPIs is a EQVoiceKpi. Any other type
      // throws ClassCastException.
      EQVoiceKpi stateEvent = (EQVoiceKpi) event;
      if (stateEvent.getCallDirection() == EQDirection.INCOMING.getKey()) {
        result.add(stateEvent.getSpeechTime());
      } else {
        result.add(null);
      }
      return result;
    }
  }

  /**
   * Mirrors InDurationKpi: only events whose direction equals the OUTGOING key yield their speech
   * time.
   */
  public static final class OutDurationKpi extends AbstractTableQuery {

    public OutDurationKpi(
        String systemName, Formatter formatter, Object defaultValue) {
      super(systemName, formatter, defaultValue);
    }

    @Override
    public List execute(SessionMarker event) {
      List<Object> result = new ArrayList<>(1);
      EQVoiceKpi stateEvent = (EQVoiceKpi) event;
      if (stateEvent.getCallDirection() == EQDirection.OUTGOING.getKey()) {
        result.add(stateEvent.getSpeechTime());
      } else {
        result.add(null);
      }
      return result;
    }
  }

  /**
   * Yields 1L for every incoming event whatever its speech time. An incoming event with speech
   * time 0 still counts here, while SpeechCountKpi gives null for it.
   */
  public static final class InCountKpi extends AbstractTableQuery {

    public InCountKpi(
        String systemName, Formatter formatter, Object defaultValue) {
      super(systemName, formatter, defaultValue);
    }

    @Override
    public List execute(SessionMarker event) {
      List<Object> result = new ArrayList<>(1);
      EQVoiceKpi stateEvent = (EQVoiceKpi) event;
      if (stateEvent.getCallDirection() == EQDirection.INCOMING.getKey()) {
        result.add(1L);
      } else {
        result.add(null);
      }
      return result;
    }
  }

  /**
   * The outgoing counterpart of InCountKpi: 1L for outgoing events, null otherwise.
   */
  public static final class OutCountKpi extends AbstractTableQuery {

    public OutCountKpi(
        String systemName, Formatter formatter, Object defaultValue) {
      super(systemName, formatter, defaultValue);
    }

    @Override
    public List execute(SessionMarker event) {
      List<Object> result = new ArrayList<>(1);
      EQVoiceKpi stateEvent = (EQVoiceKpi) event;
      if (stateEvent.getCallDirection() == EQDirection.OUTGOING.getKey()) {
        result.add(1L);
      } else {
        result.add(null);
      }
      return result;
    }
  }

  public static final class ConnectedCountKpi extends AbstractTableQuery {

    public ConnectedCountKpi(
        String systemName, Formatter formatter, Object defaultValue) {
      super(systemName, formatter, defaultValue);
    }

    @Override
    public List execute(SessionMarker event) {
      List<Object> result = new ArrayList<>(1);
      EQVoiceKpi stateEvent = (EQVoiceKpi) event;
      // An event counts as connected for termination code 1 or 4 in either direction, or for code
      // 5 only when the call is outgoing.
      if ((stateEvent.getTerminationCode() == 1)
          || (stateEvent.getTerminationCode() == 4)
          || ((stateEvent.getTerminationCode() == 5)
              && (stateEvent.getCallDirection() == EQDirection.OUTGOING.getKey()))) {
        result.add(1L);
      } else {
        result.add(null);
      }
      return result;
    }
  }

  public static final class NotConnectedCountKpi extends AbstractTableQuery {

    public NotConnectedCountKpi(
        String systemName, Formatter formatter, Object defaultValue) {
      super(systemName, formatter, defaultValue);
    }

    @Override
    public List execute(SessionMarker event) {
      List<Object> result = new ArrayList<>(1);
      EQVoiceKpi stateEvent = (EQVoiceKpi) event;
      // Code 5 is split by direction between the two KPIs. An outgoing code-5 event gives [1L] in
      // ConnectedCountKpi and [null] here; an incoming one gives the reverse. Codes 1 and 4 never
      // count here.
      if ((stateEvent.getTerminationCode() == 5)
          && (stateEvent.getCallDirection() == EQDirection.INCOMING.getKey())) {
        result.add(1L);
      } else {
        result.add(null);
      }
      return result;
    }
  }

  public static final class SpeechCountKpi extends AbstractTableQuery {

    public SpeechCountKpi(
        String systemName, Formatter formatter, Object defaultValue) {
      super(systemName, formatter, defaultValue);
    }

    @Override
    public List execute(SessionMarker event) {
      List<Object> result = new ArrayList<>(1);
      EQVoiceKpi stateEvent = (EQVoiceKpi) event;
      // Counts a call in either direction only when its speech time is strictly positive; zero or
      // negative speech time gives null.
      if (stateEvent.getSpeechTime() > 0) {
        result.add(1L);
      } else {
        result.add(null);
      }
      return result;
    }
  }

  public static final class FailedCountKpi extends AbstractTableQuery {

    public FailedCountKpi(
        String systemName, Formatter formatter, Object defaultValue) {
      super(systemName, formatter, defaultValue);
    }

    @Override
    public List execute(SessionMarker event) {
      List<Object> result = new ArrayList<>(1);
      // A failure is termination code 2 or 3, the same test that LastFailedDateKpi and the two
      // position KPIs apply.
      if ((((EQVoiceKpi) event).getTerminationCode() == 2)
          || (((EQVoiceKpi) event).getTerminationCode() == 3)) {
        result.add(1L);
      } else {
        result.add(null);
      }
      return result;
    }
  }

  public static final class LastFailedDateKpi extends AbstractTableQuery {

    public LastFailedDateKpi(
        String systemName, Formatter formatter, Object defaultValue) {
      super(systemName, formatter, defaultValue);
    }

    @Override
    public List execute(SessionMarker event) {
      List<Object> result = new ArrayList<>(1);
      EQVoiceKpi stateEvent = (EQVoiceKpi) event;
      if ((stateEvent.getTerminationCode() == 2)
          || (stateEvent.getTerminationCode() == 3)) {
        // For a failed event the value is whatever getDate().getTime() returns; every other event
        // gives null.
        result.add(stateEvent.getDate().getTime());
      } else {
        result.add(null);
      }
      return result;
    }
  }

  public static final class FailedLatitudeKpi extends AbstractTableQuery {

    public FailedLatitudeKpi(
        String systemName, Formatter formatter, Object defaultValue) {
      super(systemName, formatter, defaultValue);
    }

    @Override
    public List execute(SessionMarker event) {
      List<Object> result = new ArrayList<>(1);
      EQVoiceKpi callStateEvent = (EQVoiceKpi) event;
      // Like the count and date KPIs, this only counts codes 2 and 3: a failed event with a
      // location yields its latitude, and anything else gives null.
      if (callStateEvent.getLocation() != null
          && ((callStateEvent.getTerminationCode() == 2)
              || (callStateEvent.getTerminationCode() == 3))) {
        result.add(callStateEvent.getLocation().getLatitude());
      } else {
        result.add(null);
      }
      return result;
    }
  }

  public static final class FailedLongitudeKpi extends AbstractTableQuery {

    public FailedLongitudeKpi(
        String systemName, Formatter formatter, Object defaultValue) {
      super(systemName, formatter, defaultValue);
    }

    @Override
    public List execute(SessionMarker event) {
      List<Object> result = new ArrayList<>(1);
      EQVoiceKpi callStateEvent = (EQVoiceKpi) event;
      // Uses the same conditions as FailedLatitudeKpi. A failed event without a location yields
      // null in both KPIs, so latitude and longitude stay paired.
      if (callStateEvent.getLocation() != null
          && ((callStateEvent.getTerminationCode() == 2)
              || (callStateEvent.getTerminationCode() == 3))) {
        result.add(callStateEvent.getLocation().getLongitude());
      } else {
        result.add(null);
      }
      return result;
    }
  }
}
