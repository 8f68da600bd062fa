/*
 * Exercises StreamingDetector's scans, cache and status strings on one shared client, against
 * copies of sleep run under listed or custom names. The setup waits until the first background
 * scan has left "Checking...". After each test, the process is stopped and waited for, detection
 * is turned on, the custom list off, os.name reset to Windows 10 and the cache cleared, so no
 * result carries into the next test.
 */
package me.user3001.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import me.user3001.HostTestSupport;
import me.user3001.config.ModConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StreamingDetectorTest {
    @TempDir
    static Path gameDir;
    /**
     * JUnit's default lifecycle makes a new instance per test, so this field is read once for each
     * test.
     */
    private final ModConfig config = ModConfig.getInstance();
    private Process program;

    @BeforeAll
    static void startClientAndLetTheFirstScanEnd() throws InterruptedException {
        HostTestSupport.start(gameDir, "Windows 10");
        // Polls every 20 ms with no deadline, so a first scan that never finishes hangs the setup.
        while (StreamingDetector.getStatusString().equals("Checking...")) {
            Thread.sleep(20);
        }
    }

    @AfterEach
    void stop() throws InterruptedException {
        if (program != null) {
            program.destroy();
            program.waitFor();
        }
        config.enableStreamingDetection = true;
        config.useCustomStreamingSoftware = false;
        // os.name is JVM-wide, so a test that changes it relies on this reset.
        System.setProperty("os.name", "Windows 10");
        StreamingDetector.clearCache();
    }

    @Test
    void aRunningListedProgramIsDetectedAndTheToggleWinsAtOnce(@TempDir Path dir) throws Exception {
        // Expects false while no listed program runs, which also depends on none running elsewhere
        // on the machine.
        assertFalse(StreamingDetector.checkStreamingStatusSync());

        program = HostTestSupport.runProgram(dir, "obs64");
        assertTrue(StreamingDetector.checkStreamingStatusSync());
        assertTrue(StreamingDetector.isStreamingActive());
        assertTrue(StreamingDetector.getCachedStreamingStatus());
        assertEquals("Streaming detected", StreamingDetector.getStatusString());

        // Turning the toggle off must change all four results at once, without a refresh.
        config.enableStreamingDetection = false;
        assertFalse(StreamingDetector.isStreamingActive());
        assertFalse(StreamingDetector.getCachedStreamingStatus());
        assertEquals("Detection disabled", StreamingDetector.getStatusString());
        assertFalse(StreamingDetector.checkStreamingStatusSync());
    }

    @Test
    void customNamesCountOnlyWhileTheCustomListIsOn(@TempDir Path dir) throws Exception {
        program = HostTestSupport.runProgram(dir, "mycapture");
        // "MyCapture" is set while the process is named "mycapture", so the later true result
        // needs names matched regardless of case.
        config.setCustomStreamingSoftware(0, "MyCapture");
        assertFalse(StreamingDetector.checkStreamingStatusSync());

        config.useCustomStreamingSoftware = true;
        assertFalse(StreamingDetector.checkStreamingStatusSync(), "the name list is reread only after thirty seconds");
        StreamingDetector.refreshCache();
        assertTrue(StreamingDetector.checkStreamingStatusSync());
    }

    @Test
    void theBackgroundScanStoresItsResultAndClearCacheForgetsIt(@TempDir Path dir) throws Exception {
        program = HostTestSupport.runProgram(dir, "obs64");
        long deadline = System.currentTimeMillis() + 10_000;
        while (!StreamingDetector.getCachedStreamingStatus() && System.currentTimeMillis() < deadline) {
            // Starts a scan without waiting for it; the loop retries every 50 ms for up to 10 s
            // until the cached status turns true.
            StreamingDetector.checkStreamingStatus();
            Thread.sleep(50);
        }
        assertEquals("Streaming detected", StreamingDetector.getStatusString());
        assertTrue(StreamingDetector.getCacheStats().startsWith("StreamingDetected: true"));

        StreamingDetector.clearCache();
        assertFalse(StreamingDetector.getCachedStreamingStatus());
        // After clearCache, the stats string must end with an empty software cache.
        assertTrue(StreamingDetector.getCacheStats().endsWith("StreamingSoftwareCache: 0 entries"));
    }

    @Test
    void eachPlatformHasItsOwnListAndLinuxHasNone(@TempDir Path dir) throws Exception {
        program = HostTestSupport.runProgram(dir, "obs");
        System.setProperty("os.name", "Mac OS X");
        // The same "obs" process is expected to count under Mac OS X.
        assertTrue(StreamingDetector.checkStreamingStatusSync());

        System.setProperty("os.name", "Linux");
        // refreshCache runs after the os.name change, before the list and the check are read for
        // Linux.
        StreamingDetector.refreshCache();
        assertEquals(0, config.getStreamingSoftware().length);
        assertFalse(StreamingDetector.checkStreamingStatusSync());
    }
}
