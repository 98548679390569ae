/*
 * Binder interface through which a client lists, starts, stops and inspects scenarios and surveys.
 * Stub.onTransact checks the interface token, reads an id and any arguments in a fixed order,
 * forwards them to the scenario manager obtained from ScenarioManagerHolder for this stub's
 * manager, and writes a no-exception marker followed by the result. Optional objects travel
 * through ParcelUtils as a presence int followed by the payload, and mode arguments arrive as
 * KpiMode ordinals. Start requests with a callback wrap the caller's binder so results can be sent
 * back.
 */
package app.kpi2;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.core.os.BundleCompat;
import com.v3d.zalveren.Script;
import com.v3d.zalveren.external.manager.survey.EQSurvey;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;

import java.util.ArrayList;

import app.test.KpiMode;
import scenario.ScenarioException;

/**
 * This class is used set up an user selection for Scenario/Survey.
 * <p>
 * <p>When EQ needs to know a user selection such as a Scenario or another Survey,
 * EQ uses this interface.</p>
 */
public interface IOnClickManager extends IInterface {

  /**
   * Every case casts this to OnClickManagerStub, so only that subclass can serve transactions;
   * any other throws ClassCastException.
   */
  abstract class Stub extends Binder implements IOnClickManager {

    public static final int RESERVED = 0;

    /**
     * Must equal the token written by the client; enforceInterface in onTransact rejects any
     * other.
     */
    static final String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.onclick.IOnClickManager";

    /**
     * Each code below is FIRST_CALL_TRANSACTION plus a fixed offset; client and server must use
     * the same offsets, so inserting or reordering entries breaks existing callers.
     */
    static final int DEFAULT_CODE = IBinder.FIRST_CALL_TRANSACTION;

    static final int TRANSACTION_trx_getScenario = DEFAULT_CODE + 0;
    static final int TRANSACTION_trx_getListOfScenario = DEFAULT_CODE + 1;
    static final int TRANSACTION_trx_startScenario = DEFAULT_CODE + 2;
    static final int TRANSACTION_trx_startScenarioCallback = DEFAULT_CODE + 3;
    static final int TRANSACTION_trx_stopScenarioRunning = DEFAULT_CODE + 4;
    static final int TRANSACTION_trx_stopScenario = DEFAULT_CODE + 5;
    static final int TRANSACTION_trx_getSurvey = DEFAULT_CODE + 6;
    static final int TRANSACTION_trx_updateSurvey = DEFAULT_CODE + 7;
    static final int TRANSACTION_trx_getScenarioStatus = DEFAULT_CODE + 8;
    static final int TRANSACTION_trx_isScenarioRunning = DEFAULT_CODE + 9;
    static final int TRANSACTION_trx_getScenarioActiveDuration = DEFAULT_CODE + 10;
    static final int TRANSACTION_trx_setScenarioMeasureTransitionCallback = DEFAULT_CODE + 11;

    @Override
    public final IBinder asBinder() {
      return this;
    }

    /**
     * Turns a wire ordinal into a KpiMode. Example: 0 gives the first constant, while -1 or
     * values().length throws IllegalArgumentException, which aborts the transaction before the
     * manager is called.
     */
    private static KpiMode toKpiMode(final int pOrdinal) {
      final KpiMode[] modes = KpiMode.values();
      if (pOrdinal < 0 || pOrdinal >= modes.length) {
        throw new IllegalArgumentException("Unknown mode: " + pOrdinal);
      }
      return modes[pOrdinal];
    }

    @Override
    public final boolean onTransact(final int pCode,
                                    final Parcel pData,
                                    final Parcel pReply,
                                    final int pFlags)
            throws RemoteException {
      final String desc = DESCRIPTOR;
      // Codes in the user range must carry the descriptor token; INTERFACE_TRANSACTION is outside
      // it and skips the check.
      if (pCode >= 0x01 && pCode <= 0xffffff) {
        pData.enforceInterface(desc);
      }
      if (pCode == INTERFACE_TRANSACTION) {
        pReply.writeString(desc);
        return true;
      }
      switch (pCode) {
        case TRANSACTION_trx_getScenario: {
          final int _id = pData.readInt();
          final Script _val =
                  ScenarioManagerHolder.getScenarioManager(((OnClickManagerStub) this).manager).getSurveyInfo(_id);
          pReply.writeNoException();
          // A null Script is sent as a single 0 int, so the client must read the presence flag
          // first.
          ParcelUtils.writeParcelable(pReply, _val,
                                      Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        case TRANSACTION_trx_getListOfScenario: {
          final ArrayList _list =
                  ScenarioManagerHolder.getScenarioManager(((OnClickManagerStub) this).manager).getSurveys();
          // Copies the manager's list into an array so it can be written with writeTypedArray,
          // which writes the length followed by each element with its own null marker.
          final Script[] _val = (Script[]) _list.toArray(new Script[_list.size()]);
          pReply.writeNoException();
          pReply.writeTypedArray(_val,
                                 Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        case TRANSACTION_trx_startScenario: {
          final int _id = pData.readInt();
          // Arguments are read in order id, mode ordinal, optional Bundle; the client must write
          // them the same way.
          final KpiMode _mode = toKpiMode(pData.readInt());
          final Bundle _data =
                  (Bundle) ParcelUtils.readParcelable(pData, Bundle.CREATOR);
          ScenarioManagerHolder.getScenarioManager(((OnClickManagerStub) this).manager).startSurveyWithOptions(_id, _mode, _data);
          pReply.writeNoException();
          // The same Bundle object is written back after the call, so any change
          // startSurveyWithOptions makes to it in place reaches the caller.
          ParcelUtils.writeParcelable(pReply, _data,
                                      Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        case TRANSACTION_trx_startScenarioCallback: {
          final int _id = pData.readInt();
          final int _mode = pData.readInt();
          // A null binder means no callback; ScenarioCallbackWrapper then receives null.
          final IBinder _binder = pData.readStrongBinder();
          ServiceListener _callback;
          if (_binder == null) {
            _callback = null;
          } else {
            // In the same process queryLocalInterface returns the listener itself and it is called
            // directly; across processes a ScenarioCallbackProxy wraps the raw binder.
            IInterface _local = _binder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.onclick.IScenarioCallback");
            if (_local instanceof ServiceListener) {
              _callback = (ServiceListener) _local;
            } else {
              ScenarioCallbackProxy _proxy = new ScenarioCallbackProxy();
              _proxy.remote = _binder;
              _callback = _proxy;
            }
          }
          final OnClickManagerStub _service = (OnClickManagerStub) this;
          try {
            ScenarioManagerHolder.getScenarioManager(_service.manager).requestSurvey(_id,
                    toKpiMode(_mode),
                    new ScenarioCallbackWrapper(_service, _callback, _id));
          } catch (ScenarioException e) {
            // A ScenarioException from requestSurvey is rethrown as RemoteException carrying only
            // its message.
            throw new RemoteException(e.getMessage());
          }
          pReply.writeNoException();
          return true;
        }
        case TRANSACTION_trx_stopScenarioRunning: {
          final int _id = pData.readInt();
          final int _mode = pData.readInt();
          // Calls startSurvey with the id and mode and replies with its result as 1 or 0.
          final boolean _value = ScenarioManagerHolder.getScenarioManager(((OnClickManagerStub) this).manager)
                  .startSurvey(_id, toKpiMode(_mode));
          pReply.writeNoException();
          pReply.writeInt(_value ? 0x01 : 0x00);
          return true;
        }
        case TRANSACTION_trx_stopScenario: {
          final int _id = pData.readInt();
          final int _mode = pData.readInt();
          // Calls stopSurvey and replies with its result as 1 or 0.
          final boolean _value = ScenarioManagerHolder.getScenarioManager(((OnClickManagerStub) this).manager)
                  .stopSurvey(_id, toKpiMode(_mode));
          pReply.writeNoException();
          pReply.writeInt(_value ? 0x01 : 0x00);
          return true;
        }
        case TRANSACTION_trx_getSurvey: {
          final int _id = pData.readInt();
          final EQSurveyImpl _value =
                  ScenarioManagerHolder.getScenarioManager(((OnClickManagerStub) this).manager).getSurvey(_id);
          pReply.writeNoException();
          ParcelUtils.writeParcelable(pReply, _value,
                                      Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        case TRANSACTION_trx_updateSurvey: {
          final int _id = pData.readInt();
          // A 0 presence flag yields a null survey, which is passed to saveSurvey as is.
          final EQSurvey _val =
                  (EQSurvey) ParcelUtils.readParcelable(pData, EQSurvey.CREATOR);
          ScenarioManagerHolder.getScenarioManager(((OnClickManagerStub) this).manager).saveSurvey(_id, _val);
          pReply.writeNoException();
          return true;
        }
        case TRANSACTION_trx_getScenarioStatus: {
          final int _id = pData.readInt();
          // Sends the result enum's ordinal, so the client must decode with the same constant
          // order.
          final int _value = ScenarioManagerHolder.getScenarioManager(((OnClickManagerStub) this).manager)
                  .getSurveyResult(_id).ordinal();
          pReply.writeNoException();
          pReply.writeInt(_value);
          return true;
        }
        case TRANSACTION_trx_isScenarioRunning: {
          final int _id = pData.readInt();
          final boolean _value =
                  ScenarioManagerHolder.getScenarioManager(((OnClickManagerStub) this).manager).isKpiActive(_id);
          pReply.writeNoException();
          pReply.writeInt(_value ? 0x01 : 0x00);
          return true;
        }
        case TRANSACTION_trx_getScenarioActiveDuration: {
          final int _id = pData.readInt();

          // Replies with the int returned by getSurveyStatus.
          final int _value =
                  ScenarioManagerHolder.getScenarioManager(((OnClickManagerStub) this).manager).getSurveyStatus(_id);
          pReply.writeNoException();
          pReply.writeInt(_value);
          return true;
        }
        case TRANSACTION_trx_setScenarioMeasureTransitionCallback: {
          final int _id = pData.readInt();
          final Bundle args =
                  (Bundle) ParcelUtils.readParcelable(pData, Bundle.CREATOR);

          // Reads the Bundle's "DATA" entry as a serializable EQKpiInterface and registers it
          // under the id.
          ScenarioManagerHolder.getScenarioManager(((OnClickManagerStub) this).manager)
                  .registerKpi(_id,
                          BundleCompat.getSerializable(args, "DATA", EQKpiInterface.class));
          pReply.writeNoException();
          return true;
        }
      }
      return super.onTransact(pCode, pData, pReply, pFlags);
    }

    public static final class Proxy2 implements IOnClickManager {

      public IBinder remote;

      @Override
      public final IBinder asBinder() {
        return remote;
      }
    }
  } /* Stub */

  /**
   * Helper class to read and write parcel.
   * <p>This method is just here to simplify the way to deal with a parcel.</p>
   */
  abstract class ParcelUtils {

    /**
     * Write a parcelable object.
     *
     * @param pParcel parcel.
     * @param pParc   parcelable.
     * @param pFlags  flags.
     */
    public static void writeParcelable(final Parcel pParcel,
                                       final Parcelable pParc,
                                       final int pFlags) {
      // Writes 1 then the object, or just 0 for null; readParcelable expects exactly this layout.
      if (pParc != null) {
        pParcel.writeInt(1);
        pParc.writeToParcel(pParcel, pFlags);
      } else {
        pParcel.writeInt(0);
      }
    }

    /**
     * Read a parcelable object.
     *
     * @param pParcel parcel.
     * @param pCreator creator.
     */
    public static Object readParcelable(final Parcel pParcel,
                                        final Parcelable.Creator<?> pCreator) {
      // Mirrors writeParcelable: a 0 flag returns null without calling the creator; any other
      // value lets the creator read the payload that follows.
      int ret = pParcel.readInt();
      if (ret != 0) {
        return pCreator.createFromParcel(pParcel);
      }
      return null;
    }
  }
}
