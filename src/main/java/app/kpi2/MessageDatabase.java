package app.kpi2;

import alerting.log.LogUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;

import app.error.TestStartException;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * This class provide access to the database handled by the MessageStore class It allows to read a
 * message from it , to write or update information for this message
 */
public final class MessageDatabase {

  /** Database store. */
  public final MessageStore store;
  /** Callback to be notified of db action results */
  public final ManagerRegistry2 resultCallback;

  /** create a database access */
  public MessageDatabase(final MessageStore message, final ManagerRegistry2 callback) {
    store = message;
    resultCallback = callback;
  }

  /** get Messages IDs from database; Empty list if no message in the database */
  public final ArrayList getMessageIds() throws TestStartException {
    LogUtils.logInfo("V3D-EQ-DB", "Select all of the messages IDs from DatBase");
    // list for returning the Messages ID collected
    ArrayList ids;

    // cursor on the database
    Cursor cursor = null;
    // Column request to the database for the message ID
    String[] COLUMNS = {"message_identifier"};

    try {
      ids = new ArrayList();
      cursor = store.database.query("message", COLUMNS, null, null, null, null, null);

      if (cursor != null && cursor.getCount() > 0) {

        cursor.moveToFirst();

        // Sized to the row count and replaces the empty list created above.
        ids = new ArrayList(cursor.getCount());
        while (!cursor.isAfterLast()) {
          // add the Message ID in the list
          ids.add(String.valueOf(cursor.getInt(0)));
          cursor.moveToNext();
        }
      }
    } catch (SQLiteException e) {
      throw new TestStartException(e.getMessage());
    } finally {
      // Closed on every path, including when the query throws.
      if (cursor != null) {
        cursor.close();
      }
    }

    return ids;
  }

  /**
   * Insert a KPI message in the database store.
   *
   * @param kpi: message KPI
   * @throws TestStartException
   */
  public final void insertMessage(final EQComlinkKpi kpi) throws TestStartException {
    LogUtils.logInfo("V3D-EQ-DB", "inserting Message into DataBase");
    ContentValues values = new ContentValues();
    values.put("message_identifier", Integer.valueOf(kpi.getComlinkKpiPart().getMessageID()));
    values.put("message_title", kpi.getComlinkKpiPart().getTitle());
    values.put("message_content", kpi.getComlinkKpiPart().getContent());
    // Dates are stored as text in MessageTableSchema.dateFormat, the format readers parse.
    DateFormat dateFormat = MessageTableSchema.dateFormat;
    values.put("message_reception_date", dateFormat.format(kpi.getComlinkKpiPart().getReceptionDate()));
    values.put("message_expiration_date", dateFormat.format(kpi.getComlinkKpiPart().getExpirationDate()));
    values.put("message_read_status", Integer.valueOf(kpi.getComlinkKpiPart().getReadStatus()));
    values.put("read_kpi_sent", Integer.valueOf(kpi.getComlinkKpiPart().getReadKPIStatus()));
    values.put("reception_kpi_sent", Integer.valueOf(kpi.getComlinkKpiPart().getReceptionKPIStatus()));
    // insert returns -1 on failure, which is turned into an exception here.
    if ((int) store.database.insert("message", null, values) == -1) {
      throw new TestStartException("Can't insert Message information");
    }
  }

  /**
   * store a receipt ACK/READ info
   *
   * @param kpi Message KPI
   * @param type Message type
   */
  public final void sendReceipt(final EQComlinkKpi kpi, final int type) {
    kpi.getComlinkKpiPart().setMessageID(kpi.getComlinkKpiPart().getMessageID());
    LogUtils.logDebug(
        "V3D-EQ-COMLINK", "send Token for message ID = " + kpi.getMessageId() + ", status = " + type);
    if (type != 0) {
      // Read received
      kpi.getComlinkKpiPart().setReceiptType("READ");
      kpi.getComlinkKpiPart().setReceptionKPIStatus(200);
      kpi.getComlinkKpiPart().setReadStatus(2);
      try {
        store.updateMessage(kpi);
      } catch (final TestStartException e) {
        LogUtils.logError("V3D-EQ-COMLINK", e.toString());
      }
    } else {
      // Ack received
      kpi.getComlinkKpiPart().setReceiptType("ACK");
      kpi.getComlinkKpiPart().setReceptionKPIStatus(100);
    }

    // prepare bundle to send
    final Bundle kpiBundle = new Bundle();
    // store final result
    kpiBundle.putSerializable("isResult", Boolean.FALSE);

    // Notify back
    JsonUtil.send(new BundledRequest(kpiBundle, kpi), resultCallback);
  }
}
