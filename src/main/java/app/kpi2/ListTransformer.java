/*
 * Single-method contract that maps one ArrayList to another ArrayList.
 */
package app.kpi2;

import java.util.ArrayList;

public interface ListTransformer {

    ArrayList transform(ArrayList list);
}
