package app.db.sqlite;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jdk7.AutoCloseableKt;

public final class SqliteSchemaReader {

   public static final List<ForeignKeyEntry> readForeignKeys(v6.d_2 statement) {
      // Column indexes are looked up by name once, before the row loop.
      int idColumn = CursorUtil.getColumnIndex(statement, "id");
      int seqColumn = CursorUtil.getColumnIndex(statement, "seq");
      int fromColumn = CursorUtil.getColumnIndex(statement, "from");
      int toColumn = CursorUtil.getColumnIndex(statement, "to");
      List entries = CollectionsKt.createListBuilder();

      while (statement.d1()) {
         // id and seq are read as long and narrowed to int.
         int id = (int) statement.getLong(idColumn);
         int seq = (int) statement.getLong(seqColumn);
         String from = statement.U0(fromColumn);
         String to = statement.U0(toColumn);
         // The constructor takes from, id, seq, to, an order that differs from the column lookups
         // above.
         entries.add(new ForeignKeyEntry(from, id, seq, to));
      }

      // Sorting uses the entries' natural order, so the order in which SQLite returned the rows
      // has no effect.
      return CollectionsKt.sorted((Iterable) CollectionsKt.build(entries));
   }

   public static final TableSchema.IndexInfo readIndexInfo(v6.b_2 connection, String name, boolean unique) {
      // The index name is wrapped in backticks so SQLite reads it as an identifier.
      v6.d_2 statement = connection.g1("PRAGMA index_xinfo(`" + name + "`)");
      // Holds any thrown error so closeFinally can attach a failure from closing as suppressed
      // instead of losing the original.
      Throwable failure = null;
      try {
         int seqnoColumn = CursorUtil.getColumnIndex(statement, "seqno");
         int cidColumn = CursorUtil.getColumnIndex(statement, "cid");
         int nameColumn = CursorUtil.getColumnIndex(statement, "name");
         int descColumn = CursorUtil.getColumnIndex(statement, "desc");
         // If any expected column is absent, the method returns null instead of an IndexInfo, and
         // finally still closes the statement.
         if (seqnoColumn == -1 || cidColumn == -1 || nameColumn == -1 || descColumn == -1) {
            return null;
         }

         LinkedHashMap<Integer, String> columnsBySeqno = new LinkedHashMap<>();
         LinkedHashMap<Integer, String> ordersBySeqno = new LinkedHashMap<>();
         while (statement.d1()) {
            // A negative cid marks a row that is not a table column, such as the rowid or an
            // expression, and these are left out.
            if ((int) statement.getLong(cidColumn) < 0) {
               continue;
            }
            int seqno = (int) statement.getLong(seqnoColumn);
            String columnName = statement.U0(nameColumn);
            // Any positive desc flag means DESC; zero or less means ASC.
            String order = statement.getLong(descColumn) > 0L ? "DESC" : "ASC";
            // A repeated seqno overwrites the same key in both maps, which keeps columns and
            // orders aligned.
            columnsBySeqno.put(seqno, columnName);
            ordersBySeqno.put(seqno, order);
         }

         // Sorting by seqno puts the columns in index key order whatever the row order; for
         // example, seqnos 1 then 0 with names b then a give [a, b].
         Iterable<Map.Entry<Integer, String>> sortedColumns = CollectionsKt.sortedWith(columnsBySeqno.entrySet(),
               new Comparator<Map.Entry<Integer, String>>() {
                  @Override
                  public final int compare(Map.Entry<Integer, String> left, Map.Entry<Integer, String> right) {
                     return ComparisonsKt.compareValues(left.getKey(), right.getKey());
                  }
               });
         ArrayList<String> columnList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedColumns, 10));
         for (Map.Entry<Integer, String> entry : sortedColumns) {
            columnList.add(entry.getValue());
         }
         List<String> columns = CollectionsKt.toList(columnList);

         // Sorting with the same key means orders.get(i) is the direction of columns.get(i).
         Iterable<Map.Entry<Integer, String>> sortedOrders = CollectionsKt.sortedWith(ordersBySeqno.entrySet(),
               new Comparator<Map.Entry<Integer, String>>() {
                  @Override
                  public final int compare(Map.Entry<Integer, String> left, Map.Entry<Integer, String> right) {
                     return ComparisonsKt.compareValues(left.getKey(), right.getKey());
                  }
               });
         ArrayList<String> orderList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedOrders, 10));
         for (Map.Entry<Integer, String> entry : sortedOrders) {
            orderList.add(entry.getValue());
         }
         List<String> orders = CollectionsKt.toList(orderList);

         // name and unique are passed through unchanged from the caller.
         return new TableSchema.IndexInfo(name, unique, columns, orders);
      } catch (Throwable e) {
         failure = e;
         // The error is rethrown after being recorded, so callers still see it.
         throw e;
      } finally {
         AutoCloseableKt.closeFinally(statement, failure);
      }
   }
}
