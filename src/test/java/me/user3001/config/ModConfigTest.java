/*
 * Writes a truncated JSON file before start and expects the defaults to load, with the bypass key
 * Left Control rather than the file's 344, and the file to be left exactly as written.
 */
package me.user3001.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import me.user3001.HostTestSupport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ModConfigTest {
    @Test
    void aMalformedConfigFileLoadsTheDefaultsAndIsKept(@TempDir Path gameDir) throws Exception {
        Path file = gameDir.resolve("config/no_server_leak_on_stream.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"bypassKey\": 344,");
        HostTestSupport.start(gameDir, "Windows 10");

        assertEquals(GLFW.GLFW_KEY_LEFT_CONTROL, ModConfig.getInstance().bypassKey);
        assertEquals("{\"bypassKey\": 344,", Files.readString(file));
    }
}
