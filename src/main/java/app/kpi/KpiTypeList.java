/*
 * ArrayList restricted to DataType2 elements, used as a scenario's step list.
 */
package app.kpi;

import java.util.ArrayList;

import data.DataType2;

public final class KpiTypeList extends ArrayList<DataType2> {
}
