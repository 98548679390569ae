package app.kpi2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import alerting.log.LogUtils;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

/**
 * Représente un cube au sens DWH
 * <p/>
 * Possède une table en base de données, contenant les fields (des dimensions et des valeurs notamment)
 * et une liste de listeners. chaque modification de cube doit notifier les listeners, afin qu'ils puissent se mettre à jour.
 */
public abstract class CubeTable
{
    /**
     * Each row is one combination of dimension values, and the value columns hold that row's data.
     * A CubeTable is used from the calling thread and from its own executor thread.
     */
    public final SQLiteDatabase database;
    public final String tableName;
    public final ArrayList<Dimension> dimensions = new ArrayList<>(1);
    public final ArrayList<AbstractTableQuery> values = new ArrayList<>(1);
    public final ArrayList<Listener> listeners = new ArrayList<>(1);
    public final long retentionMillis;
    /**
     * This is a single worker thread. Async upserts and CubeTask run one at a time, in the order
     * they are submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final String tag = "V3D-PC-CUBE-".concat(getClass().getSimpleName());

    public CubeTable(SQLiteDatabase database, String tableName, Long retentionDays)
    {
        this.database = database;
        this.tableName = tableName;
        // The 24L factor keeps the product in long arithmetic. For example, 30 days gives 30 *
        // 86,400,000 = 2,592,000,000 ms, which does not fit in an int. A null retentionDays throws
        // NullPointerException on unboxing.
        retentionMillis = retentionDays * 24L * 3600L * 1000L;
    }

    /**
     * Supprime toutes les données plus vieilles qu'une certaine date
     *
     * @param limitDateMillis date à partir de laquelle aucune donnée ne doit être conservée, en millisecondes.
     */
    public final void deleteOlderThan(long limitDateMillis)
    {
        // The comparison is strict, so rows whose DATE equals the limit are kept.
        String sql = "DELETE FROM " + tableName + " WHERE DATE < " + limitDateMillis + ";";

        LogUtils.logVerbose(tag, "Clearing cube:" + sql);

        database.execSQL(sql);
    }

    /**
     * Met à jour le cube (insertion ou update) avec l'event donné.
     * Détermine la ligne à modifier ou à insérer à partir des champs de dimension
     * Détermine les colonnes à modifier à partir des champs de value
     *
     * @param event l'event d'entrée
     */
    public void update(final SessionMarker event, final String changedKey)
    {
        // The work runs on the executor and returns before the row is written. No callback is
        // given.
        upsert(false, event, changedKey, null);
    }

    /**
     * Insertion du résultat d'une requête d'aggrégation
     *
     * @param sync on exécute de manière synchronisée
     * @param event évènement d'entrée qui a déclenché la PC
     * @param changedKey clef concernée par la modification de cube
     * @param callback callback success/fail
     */
    public final void upsert(final boolean sync, final SessionMarker event, final String changedKey, final CubeTable.Callback callback)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // -1 means the row count is not fixed yet. The first non-null dimension or value
                // list fixes it.
                int eventCount = -1;

                // Exécute les requêtes de dimension et les stocke dans une HashMap
                // la liste ainsi obtenue contient les valeurs de chaque dimension sur chaque ligne
                HashMap<Dimension, List<Object>> dimensionValuesMap = new HashMap<Dimension, List<Object>>(dimensions.size());
                for (Dimension dimension : dimensions)
                {
                    List<Object> dimensionValues = dimension.getValues(event);
                    // If any dimension has no values, the run stops and counts as a success.
                    // Nothing is written and listeners are not notified.
                    if (dimensionValues == null)
                    {
                        // Pas de valeur pour cette dimension : rien à agréger
                        if (callback != null)
                        {
                            callback.onSuccess();
                        }
                        return;
                    }
                    // Row i of the cube is built from element i of every list, so all lists must
                    // have the same length.
                    if (eventCount == -1)
                    {
                        eventCount = dimensionValues.size();
                        dimensionValuesMap.put(dimension, dimensionValues);
                    }
                    else
                    {
                        //Les Values des Dimension n'ont donc pas le même nombre de lignes : Impossible
                        if (dimensionValues.size() != eventCount)
                        {
                            String errorMsg = String.format(Locale.US,
                                    "Expected %s rows for Dimension %s (%s given). Dropping event.",
                                    eventCount, dimension.mName, dimensionValues.size());
                            LogUtils.logError(tag, errorMsg);
                            if (callback != null)
                            {
                                callback.onError(errorMsg);
                            }
                            return;
                        }
                        else
                        {
                            dimensionValuesMap.put(dimension, dimensionValues);
                        }
                    }
                }
                // This is only reached when the map holds fewer keys than there are dimensions,
                // for example two dimensions that are equal keys. The run then ends with no write
                // and no callback.
                if (dimensionValuesMap.size() != dimensions.size())
                {
                    return;
                }

                // Exécute la requête de valeur et valide que chaque résultat est aussi long pour chaque valeur
                // sinon on ne sait pas sur quelle ligne on doit faire la modif.
                HashMap<AbstractTableQuery, List<Object>> mappedValues = new HashMap<>(values.size());
                for (AbstractTableQuery value : values)
                {
                    List<Object> valueRows = value.execute(event);
                    // A null list means this value does not apply to the event, and its column is
                    // left out.
                    if (valueRows != null)
                    {
                        // With no dimensions, the first value list fixes the row count.
                        if (eventCount == -1)
                        {
                            eventCount = valueRows.size();
                        }
                        else if (eventCount != valueRows.size())
                        {
                            // The mismatched value is reported through onError and left out, but
                            // the other values are still written. The same run may then also call
                            // onSuccess.
                            String errorMsg = String.format(Locale.US,
                                    "Expected %s rows for Value %s (%s given). Dropping event.",
                                    eventCount, value.mName, valueRows.size());
                            LogUtils.logError(tag, errorMsg);

                            if (callback != null)
                            {
                                callback.onError(errorMsg);
                            }
                        }
                        else
                        {
                            mappedValues.put(value, valueRows);
                        }
                    }
                }

                // If no value list was kept, nothing is written, listeners are not notified and
                // the callback is not called.
                if (mappedValues.size() > 0)
                {
                    // Pour chaque ligne : UPDATE, puis INSERT si aucune ligne n'a été mise à jour
                    int successCount = 0;
                    for (int i = 0; i < eventCount; i++)
                    {
                        boolean isSuccess = false;
                        int valueCount;
                        // Construction de la requête UPDATE
                        StringBuilder query = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
                        boolean first = true;
                        valueCount = 0;
                        for (Map.Entry<AbstractTableQuery, List<Object>> valueEntry : mappedValues.entrySet())
                        {
                            Object columnValue = valueEntry.getValue().get(i);
                            // A null cell leaves that column untouched for this row.
                            if (columnValue != null)
                            {
                                valueCount++;
                                if (!first)
                                {
                                    query.append(", ");
                                }
                                else
                                {
                                    first = false;
                                }
                                // SET uses an expression built by the value's query from the
                                // column name and the cell. INSERT uses the plain literal instead.
                                query.append(valueEntry.getKey().mName).append(" = ").append(valueEntry.getKey().query.format(valueEntry.getKey().mName, columnValue));
                            }
                        }
                        //Pas de valeur : on ne fait pas l'update...
                        if (valueCount > 0) {
                            query.append(" WHERE ");

                            // Condition WHERE sur chaque valeur de dimension
                            first = true;
                            for (Map.Entry<Dimension, List<Object>> dimensionEntry : dimensionValuesMap.entrySet())
                            {
                                if (!first)
                                {
                                    query.append(" AND ");
                                }
                                else
                                {
                                    first = false;
                                }
                                query.append(dimensionEntry.getKey().mName).append(" = ").append(SqlColumn.toSqlLiteral(dimensionEntry.getValue().get(i)));
                            }
                            query.append(';');

                            String updateQuery = query.toString();
                            LogUtils.logInfo(tag, updateQuery);
                            SQLiteStatement statement = database.compileStatement(updateQuery);
                            // Only exactly one matched row counts as updated. Zero rows, or more
                            // than one, falls through to INSERT.
                            isSuccess = statement.executeUpdateDelete() == 1;
                            statement.close();
                        }
                        if (!isSuccess)
                        {
                            query = new StringBuilder("INSERT INTO ").append(tableName).append(" (");
                            // This local shadows the values field inside this block.
                            StringBuilder values = new StringBuilder();

                            // Colonnes de la requête INSERT
                            first = true;
                            valueCount = 0;
                            for (Map.Entry<AbstractTableQuery, List<Object>> valueEntry : mappedValues.entrySet())
                            {
                                Object columnValue = valueEntry.getValue().get(i);
                                if (columnValue != null)
                                {
                                    valueCount++;
                                    if (!first)
                                    {
                                        values.append(", ");
                                        query.append(", ");
                                    }
                                    else
                                    {
                                        first = false;
                                    }
                                    query.append(valueEntry.getKey().mName);
                                    values.append(SqlColumn.toSqlLiteral(columnValue));
                                }
                            }
                            // At least one value column is already present here, so every
                            // dimension column can be prefixed with ", ".
                            if (valueCount > 0) {
                                // Valeurs de la requête INSERT liées aux colonnes de dimension
                                for (Map.Entry<Dimension, List<Object>> dimensionEntry : dimensionValuesMap.entrySet())
                                {
                                    // pas de first, la première est forcément une value...
                                    query.append(", ");
                                    values.append(", ");

                                    query.append(dimensionEntry.getKey().mName);
                                    values.append(SqlColumn.toSqlLiteral(dimensionEntry.getValue().get(i)));
                                }

                                query.append(") VALUES (").append(values.toString()).append(");");

                                String insertQuery = query.toString();
                                LogUtils.logInfo(tag, insertQuery);
                                SQLiteStatement statement = database.compileStatement(insertQuery);
                                isSuccess = statement.executeInsert() != -1;
                                statement.close();
                            }
                            if (!isSuccess)
                            {
                                // A row that neither updated nor inserted is left out of
                                // successCount.
                                continue;
                            }
                        }
                        successCount++;
                    }

                    // Notifie les listeners puis propage le changement de cube
                    notifyListeners();
                    if(successCount > 0)
                    {
                        // CubeTask is queued behind any work already on the executor, so on the
                        // async path it runs after this runnable finishes.
                        executor.submit(new CubeTask(CubeTable.this, changedKey));
                    }

                    if (callback != null)
                    {
                        callback.onSuccess();
                    }
                }
            }
        };
        // The sync path runs on the caller's thread. insertAll relies on this so that every write
        // happens inside its transaction.
        if (sync)
        {
            runnable.run();
        }
        else
        {
            executor.submit(runnable);
        }
    }

    /**
     * Insère les valeurs contenues dans les évènements dans la table de cube
     *
     * @param events liste des évènements à analyser
     */
    public final boolean insertAll(ArrayList<SessionMarker> events)
    {
      // With no database, no event is processed and false is returned.
      if(database != null)
      {
        try
        {
          database.beginTransaction();

          for (SessionMarker event : events)
          {
            // Each event is written synchronously with changedKey "DATE". Any CubeTask it queues
            // runs later on the executor thread, not inside this loop.
            upsert(true, event, "DATE", null);
          }

          // If an upsert throws before this line, endTransaction rolls back every row written in
          // the loop, and the exception propagates.
          database.setTransactionSuccessful();
        }
        finally
        {
          database.endTransaction();
        }
        return true;
      }
      return false;
    }

    public final void clear()
    {
        // This removes every row but keeps the table and its columns.
        String sql = "DELETE FROM " + tableName + ';';

        LogUtils.logVerbose(tag, "Clearing cube:" + sql);

        database.execSQL(sql);
    }

    /**
     * Ajoute un listener au cube. Chaque update appelle la méthode de callback du listener,
     * permettant ainsi d'être notifié du changement de cube.
     *
     * @param listener le listener à appeler
     */
    public final synchronized void addListener(Listener listener)
    {
        listeners.add(listener);
    }

    /**
     * Supprime un listener du cube
     */
    public final synchronized void removeListener(Listener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Notifie les listeners du changement de cube
     */
    public final synchronized void notifyListeners()
    {
        for (Listener listener : listeners)
        {
            // onChanged runs on whichever thread performed the upsert. For async updates, that is
            // the executor thread.
            listener.onChanged();
        }
    }

    /**
     * Ajoute des dimensions/values à la ressource
     *
     * @param dimensions dimensions à ajouter
     * @param values     values à ajouter
     */
    public final void addFields(ArrayList<Dimension> dimensions, ArrayList<AbstractTableQuery> values)
    {
        // Fields must be added before createOrAlterTable, because its column list comes from these
        // lists. Dimensions are created first, in the order they were added.
        this.dimensions.addAll(dimensions);
        this.values.addAll(values);
    }

    /**
     * Vérifie si la table est exploitable
     */
    public final boolean isTableValid()
    {
        try
        {
            // Any exception, such as a missing table, yields false. The cursor is closed at once
            // because only whether the query runs matters.
            database.rawQuery("SELECT count(*) FROM " + tableName + ";", null).close();
        }
        catch (Exception e)
        {
            LogUtils.logInfo(tag, "Failed to load table " + tableName + ", try to recreate");
            return false;
        }

        return true;
    }

    /**
     * Créé ou edit la table de configuration du cube
     */
    public final void createOrAlterTable()
    {
        String query = "PRAGMA table_info(" + tableName + ");";
        Cursor result = database.rawQuery(query, null);

        if (result.getCount() == 0)
        {
            LogUtils.logVerbose(tag, "Creating table");
            StringBuilder queryBuilder = new StringBuilder(256);

            queryBuilder.append("CREATE TABLE ");
            queryBuilder.append(tableName);
            queryBuilder.append(" (");

            // At least one dimension is needed: every value column is prefixed with ", ", so the
            // first column must be a dimension.
            boolean first = true;
            for (Dimension dimension : dimensions)
            {
                if (!first)
                {
                    queryBuilder.append(", ");
                }
                else
                {
                    first = false;
                }
                queryBuilder.append(dimension.mName);
                queryBuilder.append(' ');
                queryBuilder.append(dimension.getSqlType());
                queryBuilder.append(" DEFAULT ");
                // Each column's default comes from that column's own value.
                queryBuilder.append(SqlColumn.toSqlLiteral(dimension.mValue));
            }
            for (AbstractTableQuery value : values)
            {
                queryBuilder.append(", ");
                queryBuilder.append(value.mName);
                queryBuilder.append(' ');
                queryBuilder.append(value.getSqlType());
                queryBuilder.append(" DEFAULT ");
                queryBuilder.append(SqlColumn.toSqlLiteral(value.mValue));
            }

            queryBuilder.append(");");
            String createQuery = queryBuilder.toString();
            database.execSQL(createQuery);
            LogUtils.logDebug(tag, "Create table query:" + createQuery);
        }
        else
        {
            LogUtils.logVerbose(tag, "Altering table");
            ArrayList<String> expectedColumns = new ArrayList<>(5);
            ArrayList<String> actualColumns = new ArrayList<>(5);

            for (Dimension dimension : dimensions)
            {
                expectedColumns.add(dimension.mName);
            }
            for (AbstractTableQuery value : values)
            {
                expectedColumns.add(value.mName);
            }

            // getCount() is non-zero on this branch, so moveToFirst lands on a real row.
            result.moveToFirst();
            do
            {
                String column = result.getString(result.getColumnIndex("name"));
                actualColumns.add(column);
            }
            while (result.moveToNext());

            LogUtils.logVerbose(tag, "Expected columns:" + Arrays.toString(expectedColumns.toArray()));
            LogUtils.logVerbose(tag, "Actual columns:" + Arrays.toString(actualColumns.toArray()));

            // After this loop, expectedColumns holds the declared columns missing from the table,
            // and actualColumns holds the table columns no longer declared.
            for (Iterator<String> it = expectedColumns.iterator(); it.hasNext(); )
            {
                String column = it.next();
                if (actualColumns.contains(column))
                {
                    actualColumns.remove(column);
                    it.remove();
                }
            }

            for (Iterator<String> it = expectedColumns.iterator(); it.hasNext(); )
            {
                String column = it.next();

                SqlColumn extraColumn = null;
                // Dimensions are searched before values, so if a name appears in both, the
                // dimension's type and default are used.
                for (Dimension dimension : dimensions)
                {
                    if (dimension.mName.equals(column))
                    {
                        extraColumn = dimension;
                        break;
                    }
                }
                if (extraColumn == null)
                {
                    for (AbstractTableQuery value : values)
                    {
                        if (value.mName.equals(column))
                        {
                            extraColumn = value;
                            break;
                        }
                    }
                }

                if (extraColumn != null)
                {
                    // Existing rows get the DEFAULT for the added column.
                    query = "ALTER TABLE " + tableName + " ADD COLUMN " + extraColumn.mName + ' ' + extraColumn
                            .getSqlType() + " DEFAULT " + SqlColumn.toSqlLiteral(extraColumn.mValue);
                    database.execSQL(query);
                    LogUtils.logVerbose(tag, "Update table query:" + query);
                    it.remove();
                }
            }

            // Columns that are no longer declared are only logged. They are never dropped.
            for (String column : actualColumns)
            {
                LogUtils.logVerbose(tag, "Column " + column + " is not used anymore...");
            }
        }

        result.close();
    }

    /**
     * Callback de résultat d'un update
     */
    public abstract static class Callback
    {
        /**
         * Update effectué avec succès
         */
        public abstract void onSuccess();

        /**
         * Erreur d'insertion
         *
         * @param error erreur à afficher
         */
        public abstract void onError(String error);
    }



    /**
     * Listener de changement de cube
     */
    public interface Listener
    {
        /**
         * Callback de changement de cube. Notifie d'un changement et oblige à relire les données du listener
         */
        public void onChanged();
    }
}
