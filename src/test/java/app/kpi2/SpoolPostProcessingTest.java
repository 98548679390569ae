package app.kpi2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import net.jpountz.lz4.LZ4BlockInputStream;
import net.jpountz.lz4.LZ4Factory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import processing.PostProcessException;

/**
 * The spooler's post-processing chain: each step works on the previous step's output, in list
 * order, names itself in the result (what ProtoFormatSelector reads) and cleanUp removes the
 * intermediate files while the source stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SpoolPostProcessingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void compressedThenBase64EncodedFileDecodesToTheSourceAndCleanUpRemovesOutputs() throws Exception {
        File source = tmp.newFile("kpi_42.proto");
        byte[] payload = "voice;1;2;3;outgoing;".repeat(500).getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(payload);
        }
        File outbox = tmp.newFolder("outbox");
        ArrayList<FileProcessor> steps = new ArrayList<>(Arrays.asList(new KpiFileCompressor(), new Base64PostProcessor()));
        SpoolPostProcessorChain chain = new SpoolPostProcessorChain(steps);

        StorageConfig result = chain.process(outbox, source);

        assertEquals(Arrays.asList("compression", "base64"), result.items);
        assertEquals("protozip", new ProtoFormatSelector().resolveName(result));
        assertEquals("kpi_42.base64", result.folder.getName());
        byte[] lz4 = Base64.decode(Files.readAllBytes(result.folder.toPath()), Base64.NO_WRAP);
        File lz4File = new File(tmp.getRoot(), "back.lz4");
        Files.write(lz4File.toPath(), lz4);
        try (LZ4BlockInputStream in = new LZ4BlockInputStream(new FileInputStream(lz4File), LZ4Factory.safeInstance().fastDecompressor(), new KpiFileCompressor.FakeChecksum())) {
            assertArrayEquals(payload, in.readAllBytes());
        }

        chain.cleanUp();
        assertFalse(result.folder.exists());
        assertFalse(new File(outbox, "kpi_42.lz4").exists());
        assertTrue(source.exists());
    }

    @Test
    public void base64StepThatCannotWriteFailsTheChainAndCleanUpKeepsTheSource() throws Exception {
        File source = tmp.newFile("kpi_7.proto");
        Files.write(source.toPath(), "voice;1;2;".getBytes("UTF-8"));
        File missingOutbox = new File(tmp.getRoot(), "missing");
        SpoolPostProcessorChain chain = new SpoolPostProcessorChain(new ArrayList<>(Arrays.asList(new Base64PostProcessor())));

        assertThrows(PostProcessException.class, () -> chain.process(missingOutbox, source));

        chain.cleanUp();
        assertTrue(source.exists());
    }
}
