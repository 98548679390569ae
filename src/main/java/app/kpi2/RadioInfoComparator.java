/*
 * Orders RadioInformation values by the source of their cell details. A null RadioInformation
 * compares equal to anything, and one without cell details sorts after one that has them. When
 * both cells are 2G, the source order is reversed.
 */
package app.kpi2;

import java.util.Comparator;

import radio.state.CellDetails;
import radio.state.Generation2G;
import radio.state.NetworkType;
import radio.state.RadioInformation;

/**
 * Comparator for radio technologies
 */
public final class RadioInfoComparator implements Comparator {

    public RadioInfoComparator() {

    }

    @Override
    public final int compare(Object o, Object t1) {
        RadioInformation rt1 = (RadioInformation) o;
        RadioInformation rt2 = (RadioInformation) t1;
        // in case either is null
        if (rt1 == null || rt2 == null) {
            return 0;
        }

        final CellDetails rt1Cell = rt1.getCellInformation();
        final CellDetails rt2Cell = rt2.getCellInformation();

        // in case of first is null
        if (rt1Cell == null) {
            // A positive result means o sorts after t1, so missing cell details go last.
            return rt2Cell == null ? 0 : 1;
        }

        // in case of second is null
        if (rt2Cell == null) {
            return -1;
        }

        final CellDetails.CellSource rt1CellSource = rt1Cell.getSource();
        final CellDetails.CellSource rt2CellSource = rt2Cell.getSource();

        final NetworkType networkType1 = rt1Cell.getNetworkType();
        final NetworkType networkType2 = rt2Cell.getNetworkType();
        if (networkType1 != null && networkType2 != null
                && Generation2G.GENERATION_2G == networkType1.getGeneration()
                && networkType1.getGeneration().equals(networkType2.getGeneration())) {
            // For two 2G cells the arguments swap, so a source that would sort first otherwise
            // sorts last; a null network type on either side keeps the normal order.
            return rt2CellSource.compareTo(rt1CellSource);
        } else {
            return rt1CellSource.compareTo(rt2CellSource);
        }
    }
}
