package app.udp;

import java.util.ArrayList;

import data.DataType2;

/**
 * Named ArrayList of DataType2 values, returned by the scenario as its step list.
 */
public final class SupportedTypes extends ArrayList<DataType2> {
}
