/*
 * Server side of a Binder interface that decodes numbered calls from a Parcel and applies each one
 * to the SessionState that ResultsAccess.getResultsManager returns for the stub's resultManager
 * field. onTransact checks the interface token on call codes, answers the interface-name query,
 * then switches on codes 1 to 14. Each code reads its arguments in a fixed order, calls one
 * manager method and writes a no-exception header, plus an int for queries. Proxy holds only the
 * remote binder and returns it from asBinder.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Date;

import app.test.KpiMode;
import app.test.TestType;

public interface ResultManagerApi extends IInterface {
    /**
     * Each handled code except 10 casts this to ResultManagerStub, so an instance of another
     * subclass throws ClassCastException on those codes.
     */
    public static abstract class ResultManagerBase extends Binder implements ResultManagerApi {
        @SuppressWarnings("unused")
        public static final int NO_CODE = 0;
        /**
         * Token every caller must write first, and the string returned for an interface query.
         */
        private static final String INTERFACE_NAME = "com.v3d.zalveren.inpc.aidl.result.IResultManagerApi";

        public static final class Proxy implements ResultManagerApi {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Maps a wire ordinal to the KpiMode at that position in values(); e.g. with three modes,
         * 2 gives the last, and 3 or -1 throws IllegalArgumentException before any reply is
         * written. Reordering KpiMode changes which mode a client's ordinal selects.
         */
        private static KpiMode kpiModeOf(int ordinal) {
            KpiMode[] modes = KpiMode.values();
            if (ordinal < 0 || ordinal >= modes.length) {
                throw new IllegalArgumentException("Invalid KpiMode ordinal: " + ordinal);
            }
            return modes[ordinal];
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply,
                                        int flags) throws RemoteException {
            String interfaceName = INTERFACE_NAME;

            // Codes 1 to 14 all fall in this range, so each throws SecurityException when the
            // caller's token differs from INTERFACE_NAME; the interface-name query falls outside
            // the range and needs no token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION &&
                    code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(interfaceName);
            }

            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(interfaceName);
                return true;
            } else {
                switch (code) {
                    // Reads the mode ordinal, then the test type code, and replies 1 when
                    // isSameCell is true and 0 otherwise.
                    case 1: {
                        int kpiModeOrdinal = data.readInt();
                        int testTypeCode = data.readInt();

                        SessionState manager = ResultsAccess.getResultsManager(
                                ((ResultManagerStub) this).resultManager);
                        boolean result = manager.isSameCell(
                                TestType.fromCode(testTypeCode), kpiModeOf(kpiModeOrdinal));

                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);

                        return true;
                    }
                    // Each code in the array becomes its own one-element addEvents call with the
                    // same mode, so [a, b] gives two calls in that order, and an empty array gives
                    // none but still replies.
                    case 2: {
                        int kpiModeOrdinal = data.readInt();
                        int[] testTypeCodes = data.createIntArray();

                        KpiMode kpiMode = kpiModeOf(kpiModeOrdinal);
                        ResultManagerStub s0 = (ResultManagerStub) this;
                        for (int testTypeCode : testTypeCodes) {
                            SessionState manager2 = ResultsAccess.getResultsManager(s0.resultManager);
                            manager2.addEvents(kpiMode,
                                    new TestType[]{
                                            TestType.fromCode(testTypeCode)
                                    }
                            );
                        }

                        reply.writeNoException();
                        return true;
                    }
                    // isEnabled receives the raw int code, not a TestType converted through
                    // fromCode as in codes 1, 2, 11 and 13.
                    case 3: {
                        int testTypeCode = data.readInt();
                        boolean result = ResultsAccess.getResultsManager(((ResultManagerStub) this).resultManager).isEnabled(testTypeCode);

                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);

                        return true;
                    }
                    // Codes pair as query and update: 4 and 5 for the sample count, 6 and 9 for
                    // the batch size, 8 and 7 for the retry count.
                    case 4: {
                        int sampleCount = ResultsAccess.getResultsManager(((ResultManagerStub) this).resultManager).getSampleCount();

                        reply.writeNoException();
                        reply.writeInt(sampleCount);

                        return true;
                    }
                    case 5: {
                        int sampleCount = data.readInt();
                        ResultsAccess.getResultsManager(((ResultManagerStub) this).resultManager).setSampleCount(sampleCount);

                        reply.writeNoException();
                        return true;
                    }
                    case 6: {
                        int batchSize = ResultsAccess.getResultsManager(((ResultManagerStub) this).resultManager).getBatchSize();

                        reply.writeNoException();
                        reply.writeInt(batchSize);

                        return true;
                    }
                    case 7: {
                        int retryCount = data.readInt();
                        ResultsAccess.getResultsManager(((ResultManagerStub) this).resultManager).setRetryCount(retryCount);

                        reply.writeNoException();
                        return true;
                    }
                    case 8: {
                        int retryCount = ResultsAccess.getResultsManager(((ResultManagerStub) this).resultManager).getRetryCount();

                        reply.writeNoException();
                        reply.writeInt(retryCount);

                        return true;
                    }
                    case 9: {
                        int batchSize = data.readInt();
                        ResultsAccess.getResultsManager(((ResultManagerStub) this).resultManager).setBatchSize(batchSize);

                        reply.writeNoException();
                        return true;
                    }
                    // Consumes one int argument and calls nothing, replying with only the
                    // no-exception header.
                    case 10: {
                        data.readInt();
                        reply.writeNoException();
                        return true;
                    }
                    // The wire order is mode then type, but replaceEvent takes the type first.
                    case 11: {
                        int kpiModeOrdinal = data.readInt();
                        int testTypeCode = data.readInt();

                        SessionState manager = ResultsAccess.getResultsManager(
                                ((ResultManagerStub) this).resultManager);
                        manager.replaceEvent(TestType.fromCode(testTypeCode),
                                kpiModeOf(kpiModeOrdinal)
                        );

                        reply.writeNoException();
                        return true;
                    }
                    // The long is epoch milliseconds, wrapped in a Date for setLastUpdate.
                    case 12: {
                        long timeMillis = data.readLong();
                        ResultsAccess.getResultsManager(((ResultManagerStub) this).resultManager)
                                .setLastUpdate(new Date(timeMillis));

                        reply.writeNoException();
                        return true;
                    }
                    // Wire order is mode ordinal, test type code, then epoch milliseconds.
                    case 13: {
                        int kpiModeOrdinal = data.readInt();
                        int testTypeCode = data.readInt();
                        long timeMillis = data.readLong();
                        ResultsAccess.getResultsManager(((ResultManagerStub) this).resultManager).recordEvent(
                                kpiModeOf(kpiModeOrdinal),
                                TestType.fromCode(testTypeCode),
                                new Date(timeMillis)
                        );

                        reply.writeNoException();
                        return true;
                    }
                    case 14: {
                        ResultsAccess.getResultsManager(((ResultManagerStub) this).resultManager).reset();

                        reply.writeNoException();
                        return true;
                    }
                    // Other codes go to Binder.onTransact, which returns false for codes it does
                    // not handle.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }
}
