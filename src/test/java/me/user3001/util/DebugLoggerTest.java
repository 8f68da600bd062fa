/*
 * Captures what one synchronous scan writes to System.err, first with debug mode read as off from
 * a partial config file and then after switching it on. It also checks that the switch is written
 * back to that file.
 */
package me.user3001.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import me.user3001.HostTestSupport;
import me.user3001.config.ModConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class DebugLoggerTest {
    private static String logOfAScan() {
        PrintStream standardError = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The autoflushing stream over a buffer is restored in finally even if the scan throws.
        // Output from other threads during the swap also lands in the buffer.
        System.setErr(new PrintStream(log, true));
        try {
            StreamingDetector.checkStreamingStatusSync();
        } finally {
            System.setErr(standardError);
        }
        return log.toString();
    }

    @Test
    void debugLinesFollowTheModeReadFromTheConfigFile(@TempDir Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // With only two entries, 344 must load as GLFW_KEY_RIGHT_SHIFT and the absent entries must
        // keep their defaults.
        Files.writeString(gameDir.resolve("config/no_server_leak_on_stream.json"), "{\"debugMode\": false, \"bypassKey\": 344}");
        HostTestSupport.start(gameDir, "Windows 10");
        assertEquals(GLFW.GLFW_KEY_RIGHT_SHIFT, ModConfig.getInstance().bypassKey);
        assertTrue(ModConfig.getInstance().enableStreamingDetection, "missing entries keep their defaults");

        // With debug off, no line may carry the tag at all.
        assertFalse(logOfAScan().contains("[NSIPLeak]"));

        ModConfig.getInstance().setDebugMode(true);
        // setDebugMode must turn the lines on at once and also save the file, using the
        // "\"debugMode\": true" spacing matched below.
        assertTrue(logOfAScan().contains("[NSIPLeak] ProcessHandle found"));
        assertTrue(Files.readString(gameDir.resolve("config/no_server_leak_on_stream.json")).contains("\"debugMode\": true"));
    }
}
