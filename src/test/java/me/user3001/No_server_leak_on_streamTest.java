/*
 * Checks start-up on a fresh game folder. The test expects the client to write the default config
 * file with its five entries, to stamp the first scan within a minute, and to make the current
 * screen a ScreenAccessor, which shows the screen classes were woven.
 */
package me.user3001;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.user3001.mixin.ScreenAccessor;
import me.user3001.util.StreamingDetector;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class No_server_leak_on_streamTest {
    @Test
    void loadWritesTheDefaultConfigStartsAScanAndWeavesTheScreens(@TempDir Path gameDir) throws Exception {
        class_310 client = HostTestSupport.start(gameDir, "Windows 10");

        JsonObject config = JsonParser.parseString(Files.readString(gameDir.resolve("config/no_server_leak_on_stream.json"))).getAsJsonObject();
        assertTrue(config.get("enableStreamingDetection").getAsBoolean());
        assertEquals(GLFW.GLFW_KEY_LEFT_CONTROL, config.get("bypassKey").getAsInt());
        assertTrue(config.get("showWarningMessage").getAsBoolean());
        assertFalse(config.get("useCustomStreamingSoftware").getAsBoolean());
        // The default custom list has ten slots and is saved even while the custom list is off.
        assertEquals(10, config.getAsJsonArray("customStreamingSoftware").size());

        // Keeps only the digits between "CacheAge: " and "ms", so a stats string holding
        // "CacheAge: 1520ms" gives 1520. If the pattern is absent, replaceAll returns the whole
        // string and parseLong throws NumberFormatException.
        long scanAge = Long.parseLong(StreamingDetector.getCacheStats().replaceAll(".*CacheAge: (\\d+)ms.*", "$1"));
        assertTrue(scanAge < 60_000, "the first scan was stamped at load");
        assertInstanceOf(ScreenAccessor.class, client.field_1755);
    }
}
