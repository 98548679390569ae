/*
 * Loads new messages from a download source on an executor, stores some of them, and acknowledges
 * and broadcasts the rest. sendMessages checks the wifiOnly setting and, for tasks not started by
 * the user, the air-interface permissions. It then passes the comma-joined ids already in the
 * message database to a ComlinkLoader and submits it with a SendFailureCallback. The loader's
 * results go to saveNewMessages, which first drains a temporary file of pending messages into the
 * database, then acknowledges each received message, broadcasts them and reports them to the
 * SessionListener. Results and errors reach the caller through that listener.
 */
package app.kpi2;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import alerting.log.LogUtils;
import app.error.TestCodeException;
import app.error.TestStartException;
import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;
import com.v3d.zalveren.internal.kpi.part.EQComlinkKpiPart;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * This class is responsible to connect to the Comlink Server to load new Messages.
 * After the Messages are loaded, they are stored and acknowledged.
 */
public final class ComlinkMessageSender {

    /**
     * LOGS TAG
     */
    private static final String TAG = "ACME-EQ-COMLINK";

    /**
     * Message not authorized error case
     */
    private static final int ERROR_MESSAGE_SERVICE_NOT_AUTHORIZED = 8000;

    /**
     * Android Context
     */
    public final Context mContext;

    /**
     * Message Source (Comlink Server)
     */
    public final DownloadSource messageSource;

    /**
     * Account Info
     */
    public final KpiProviderHost mAccountInfo;

    /**
     * Settings (Permission)
     */
    public final ComlinkConfig mSettings;

    /**
     * Message storage
     */
    public final MessageDatabase messageStore;

    /**
     * Executor
     */
    public final CancellableExecutor taskExecutor;

    /**
     * Looper
     */
    public final Looper looper;

    /**
     * Broadcast sender
     */
    public final BroadcastSender notificationSender;

    /**
     * Construct the Comlink sender
     */
    public ComlinkMessageSender(Context context, ComlinkConfig settings, DownloadSource messageSource, KpiProviderHost account, ManagerRegistry2 database, CancellableExecutor taskExecutor, Looper looper, BroadcastSender notificationSender) {

        // Context
        mContext = context;

        // Settings
        mSettings = settings;

        // Account Info
        mAccountInfo = account;

        // manager
        this.taskExecutor = taskExecutor;
        this.looper = looper;
        this.notificationSender = notificationSender;

        // Message source
        this.messageSource = messageSource;

        // The store reads the core store from the AppDatabases singleton when the sender is
        // constructed and pairs it with the given registry.
        messageStore = new MessageDatabase(AppDatabases.getInstance().settings.coreStore, database);
    }

    /**
     * Returns the Future of the submitted loader task, or null when the wifiOnly check fails or a
     * permission check throws; in those cases the listener has already been told through onResult
     * or onError.
     */
    public final Future sendMessages(boolean isUserinitiated, SessionListener listener) {
        // First make a permission check (task in failure if message service is not enabled)
        if (!mSettings.wifiOnly) {
            // When wifiOnly is false, error code 8000 is reported through onResult, and no
            // permission check or loading takes place.
            listener.onResult(new TestCodeException(ERROR_MESSAGE_SERVICE_NOT_AUTHORIZED, "Message service is disabled by the user"));
            return null;
        }

        // If no user initiated task is used, check air interfaces permissions
        try {
            // Trigger an exception if air interfaces are not allowed
            if (!isUserinitiated) {
                // Throws DeniedException or ConfigException, caught at the end of this method,
                // when the context, account, cellular and roaming settings do not allow access;
                // user-started tasks skip this check.
                PermissionGuard.PermissionCheck.check(mContext, mAccountInfo, mSettings.cellularAllowed, mSettings.roamingMode);
            }

            // Previous aggregated ids
            StringBuilder aggregatedIdsPrevious = new StringBuilder();

            // Handle correct values
            try {
                // If reading the ids throws TestStartException, the warning is logged and the
                // loader still runs, receiving an empty id string.
                ArrayList<String> msgIds = messageStore.getMessageIds();
                if (!msgIds.isEmpty()) {
                    for (String id : msgIds) {
                        // Each id is followed by a comma, so ids 4 and 7 give "4,7," with the
                        // trailing comma; an empty list gives an empty string.
                        aggregatedIdsPrevious.append(id).append(",");
                    }
                } else {
                    aggregatedIdsPrevious.append("");
                }
            } catch (TestStartException e) {
                LogUtils.logWarning(TAG, e.getMessage());
            }

            // The anonymous listener bridges the loader to the caller: errors pass straight
            // through, and result lists are stored and acknowledged in saveNewMessages on the
            // thread the loader calls back on.
            ComlinkLoader mCommand = new ComlinkLoader(messageSource, aggregatedIdsPrevious.toString(), mAccountInfo, looper, new ResultListener() {
                @Override
                public final void onResult(TestCodeException d) {
                    listener.onResult(d);
                }

                @Override
                public final void onResults(ArrayList kpiContainerList) {
                    saveNewMessages(kpiContainerList);
                }

                // Pending messages in the temporary file are handled before the newly received
                // list, so the file's entries are in the database before the new list is
                // acknowledged and broadcast.
                private void saveNewMessages(ArrayList<EQComlinkKpi> mMessageList) {
                    final MessageDatabase messageStore = ComlinkMessageSender.this.messageStore;

                    LogUtils.logVerbose(TAG, "saveNewMessages");
                    //A message has been received
                    //Check the temporary storage to see if messages were not previously stored and then inserted into database
                    Context c = mContext.getApplicationContext();
                    String storageName = "com.v3d.vallelix.newMessages";
                    ArrayList<EQComlinkKpi> mNewMessages;

                    if (FileUtils.fileExists(c, storageName)) {

                        LogUtils.logDebug(TAG, "New Message File Found");
                        Object mData = FileUtils.loadObject(c, storageName);

                        if (mData != null && mData instanceof ArrayList<?>) {
                            mNewMessages = (ArrayList<EQComlinkKpi>) mData;
                        } else {
                            mNewMessages = null;
                            LogUtils.logWarning(TAG, "Data retreived from file is not an ArrayList");
                        }

                        // The file is removed right after reading, before filtering and insertion,
                        // even when its content was not a list, so its content is read once
                        // whatever happens afterwards.
                        FileUtils.deleteCacheFile(c, storageName);

                        //Check messages stored in database to see if they are already stored and then handle them
                        ArrayList<String> mMessageIds;
                        try {
                            mMessageIds = messageStore.getMessageIds();

                            if (mNewMessages != null) {
                                if (mNewMessages.size() == 0) {
                                    LogUtils.logDebug(TAG, "No new messages in file");
                                }

                                // Iterating over a clone lets matching entries be removed from
                                // mNewMessages without a ConcurrentModificationException; a
                                // message is dropped when its message id, as a string, is among
                                // the stored ids, e.g. id 42 matches stored "42".
                                for (EQComlinkKpi kpiInFile : (ArrayList<EQComlinkKpi>) mNewMessages.clone()) {

                                    if (!mMessageIds.isEmpty()) {

                                        if (mMessageIds.contains(String.valueOf(kpiInFile.getComlinkKpiPart().getMessageID()))) {
                                            LogUtils.logDebug(TAG, "Received Message with already stored ID => " + kpiInFile.getComlinkKpiPart().getMessageID());
                                            mNewMessages.remove(kpiInFile);
                                        }
                                    } else {
                                        LogUtils.logDebug(TAG, "No Messages previously stored in the database");
                                    }
                                }
                            } else {
                                LogUtils.logWarning(TAG, "Failed to get messages from temporary storage file");
                            }

                        } catch (TestStartException e) {
                            // If the stored ids cannot be read, the file's messages go on to
                            // insertion without duplicate filtering.
                            LogUtils.logWarning(TAG, e.toString());
                        }

                        if (mNewMessages != null && !mNewMessages.isEmpty()) {
                            /*
                             * MESSAGE INSERTION INTO DATABASE
                             */
                            for (EQComlinkKpi kpiContainer : mNewMessages) {

                                try {
                                    // Every inserted message gets read status 0, and a failed
                                    // insert is only logged, so the remaining messages are still
                                    // tried.
                                    kpiContainer.getComlinkKpiPart().setReadStatus(0);

                                    messageStore.insertMessage(kpiContainer);
                                    // The ids are re-read after each insert only to log the
                                    // updated comma-joined string; the result feeds nothing else.
                                    ArrayList<String> mUpdatedMessageIds = messageStore.getMessageIds();

                                    StringBuilder aggregatedIds = new StringBuilder();
                                    for (String id : mUpdatedMessageIds) {
                                        aggregatedIds.append(id).append(",");
                                    }

                                    LogUtils.logVerbose(TAG, "New Identifiers Aggregated String => " + aggregatedIds.toString());

                                } catch (TestStartException e) {
                                    LogUtils.logDebug(TAG, e.toString());
                                }

                            }
                        }
                    } else {
                        LogUtils.logDebug(TAG, "No new Messages to insert in DataBase");
                    }

                    // Messages from the loader are not inserted here; each one with a
                    // ComlinkKpiPart gets read status 0 and a receipt through sendReceipt, while
                    // all of them, including those without a part, go into the broadcast and to
                    // the listener.
                    if (mMessageList != null && !mMessageList.isEmpty()) {

                        final ArrayList<EQComlinkKpi> newMessageList = new ArrayList<EQComlinkKpi>();

                        for (EQComlinkKpi kpi1 : mMessageList) {
                            // Acknowledge the message
                            LogUtils.logVerbose(TAG, "sendAckMessage()");
                            EQComlinkKpiPart comlinkKpiPart = kpi1.getComlinkKpiPart();
                            if (comlinkKpiPart != null) {
                                comlinkKpiPart.setReadStatus(0);
                                messageStore.sendReceipt(kpi1, 0);
                            } else {
                                LogUtils.logDebug(TAG, "receivedMessage Message is Null");
                            }
                            newMessageList.add(kpi1);
                        }
                        // Broadcast sender
                        final BroadcastSender notificationSender = ComlinkMessageSender.this.notificationSender;

                        // Intent data
                        Bundle data = new Bundle();
                        // The list is copied into a new ArrayList for the Bundle, so the broadcast
                        // extras and the list given to onStepsLoaded are separate list objects.
                        data.putParcelableArrayList("com.v3d.vallelix.equalone.EXTRA_MESSAGES", new ArrayList<EQComlinkKpi>(newMessageList));

                        // Send intent
                        notificationSender.sendBroadcast(mContext, "com.v3d.equalone.ACTION_NEW_MESSAGES", data);
                        listener.onStepsLoaded(newMessageList);
                    } else {
                        // A null or empty result list ends the session through onCompleted, even
                        // when messages from the temporary file were inserted.
                        listener.onCompleted();
                    }


                }
            });

            // Execute task
            return taskExecutor.submitWithErrorHandler(mCommand, new SendFailureCallback(listener));

        } catch (PermissionGuard.PermissionCheck.DeniedException | PermissionGuard.PermissionCheck.ConfigException e) {
            // Permission failures go to onError rather than onResult, and the method then falls
            // through to return null.
            listener.onError(e);
        }

        // No future to return
        return null;
    }

}
