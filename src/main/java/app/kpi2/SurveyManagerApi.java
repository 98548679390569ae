/*
 * Binder interface for submitting surveys across processes. The stub's onTransact checks the
 * interface token, answers the descriptor query, and for code 1 reads an optional EQSurvey and
 * passes it to the survey manager obtained by name. The manager's checked failures come back to
 * the caller as a RemoteException. The proxy only holds the remote binder and has no call methods.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.error.TestCodeException;
import app.error.TestErrorException;

import com.v3d.zalveren.external.manager.survey.EQSurvey;

public interface SurveyManagerApi extends IInterface {
  abstract class SurveyManagerStub extends Binder implements SurveyManagerApi {
    public static final int STUB_VERSION = 0;

    public static final class SurveyManagerProxy implements SurveyManagerApi {
      /**
       * Remote binder returned by asBinder; the proxy defines no transactions of its own.
       */
      public IBinder remote;

      @Override
      public final IBinder asBinder() {
        return remote;
      }
    }

    @Override
    public final IBinder asBinder() {
      return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Only user transaction codes, 1 through 0xFFFFFF, carry the token, so system codes skip the
      // check.
      if (code >= 1 && code <= 16777215) {
        data.enforceInterface("com.v3d.zalveren.inpc.aidl.survey.ISurveyManagerApi");
      }
      // 1598968902 is IBinder.INTERFACE_TRANSACTION, the descriptor query, which is answered with
      // the interface name.
      if (code == 1598968902) {
        reply.writeString("com.v3d.zalveren.inpc.aidl.survey.ISurveyManagerApi");
        return true;
      } else if (code == 1) {
        EQSurvey eQSurvey = null;
        // A zero int marks a null survey, which is passed on as null.
        if (data.readInt() != 0) {
          eQSurvey = (EQSurvey) EQSurvey.CREATOR.createFromParcel(data);
        }
        // Requires the concrete stub to be a SurveyManagerBinder; getClass() on its manager field
        // throws if that field is null.
        SurveyManagerBinder surveyManagerBinder = (SurveyManagerBinder) this;
        try {
          surveyManagerBinder.manager.getClass();
          ((SurveySubmitter) KernelHelper.getManager2("survey_manager")).submitSurvey(eQSurvey, null);
        } catch (TestCodeException | TestErrorException e) {
          // Only the message crosses the binder, so the caller loses the exception type.
          throw new RemoteException(e.getMessage());
        }
        // Success is signalled by writing no exception, which the caller's readException expects
        // first.
        reply.writeNoException();
        return true;
      } else {
        return super.onTransact(code, data, reply, flags);
      }
    }
  }
}
