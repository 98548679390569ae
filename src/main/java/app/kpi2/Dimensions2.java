package app.kpi2;

import cube.CubeInput;
import network.Generation;

import java.util.Collections;
import java.util.List;

public abstract class Dimensions2 {
    public static final TechnologyDimension TECHNOLOGY = new TechnologyDimension("TECHNO", 0L);

    public static final class TechnologyDimension extends Dimension {

        public TechnologyDimension(String name, Object defaultValue) {
            super(name, defaultValue);
        }

        @Override
        public final List getValues(SessionMarker session) {
            Generation networkGeneration;
            if (session instanceof CubeInput) {
                networkGeneration = ((CubeInput) session).getAggregatedTechnologyEnd();
            }
            else return null;

            if (networkGeneration != null) {
                // only these generations are reported, as their ordinal
                switch (networkGeneration.ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                    case 4:
                        return Collections.singletonList((long) networkGeneration.ordinal());
                }
            }
            return null;
        }
    }
}
