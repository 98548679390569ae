package fr.v3d.model.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The neighbour-cell part of a KPI goes to the server as protobuf: what is encoded decodes to the
 * same message, and a value not reported stays apart from a reported zero.
 */
public class NeighborRadioEncodingTest {

    @Test
    public void neighbourCellsOfEachGenerationSurviveEncoding() throws Exception {
        NeighborRadio sent = new NeighborRadio.Builder()
                .neighbor_count(2)
                .neighbor_radios_2g(Collections.singletonList(new NeighborRadio2G.Builder()
                        .bsic(new Int32Value(12)).rssi(new FloatValue(-71.5f)).arfcn(new Int32Value(60)).build()))
                .neighbor_radios_5g(Arrays.asList(new NeighborRadio5G.Builder()
                        .pci(new Int32Value(301)).rsrp(new FloatValue(-95f)).rsrq(new FloatValue(-11f))
                        .arfcn(new Int32Value(632628)).band(new Int32Value(78)).build()))
                .neighbor_available(1)
                .build();

        NeighborRadio received = NeighborRadio.ADAPTER.decode(NeighborRadio.ADAPTER.encode(sent));

        assertEquals(sent, received);
        assertEquals(Integer.valueOf(78), received.neighbor_radios_5g.get(0).band.value);
    }

    @Test
    public void unreportedValueIsNotZero() throws Exception {
        NeighborRadio2G zero = new NeighborRadio2G.Builder().rssi(new FloatValue(0f)).build();
        NeighborRadio2G decoded = NeighborRadio2G.ADAPTER.decode(NeighborRadio2G.ADAPTER.encode(zero));

        assertEquals(Float.valueOf(0f), decoded.rssi.value);
        assertNull(decoded.bsic);
        assertEquals(0, NeighborRadio2G.ADAPTER.encode(new NeighborRadio2G.Builder().build()).length);
    }
}
