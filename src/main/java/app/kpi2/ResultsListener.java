/*
 * Callback that receives a batch of results as one raw ArrayList.
 */
package app.kpi2;

import java.util.ArrayList;

public interface ResultsListener {
    /**
     * @noinspection UnusedDeclaration
     */
    void deliverResults(ArrayList arrayList);
}
