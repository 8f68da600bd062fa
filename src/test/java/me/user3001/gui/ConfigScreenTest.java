/*
 * Drives the config screen opened by the Mods button on a client shared by all tests. It checks
 * that toggles are saved both by Done and by Escape, that the bypass key button captures the next
 * key press, and that the custom software list can be edited only while switched on and then
 * counts in detection. Each test starts from a blank screen and reopens ConfigScreen. Config
 * values are not reset between tests, so each test clicks only labels that no other test changes.
 */
package me.user3001.gui;

import static me.user3001.HostTestSupport.click;
import static me.user3001.HostTestSupport.pressKey;
import static me.user3001.HostTestSupport.type;
import static me.user3001.HostTestSupport.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.user3001.HostTestSupport;
import me.user3001.config.ModConfig;
import me.user3001.util.StreamingDetector;

import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_442;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ConfigScreenTest {
    @TempDir
    static Path gameDir;
    private static class_310 client;

    @BeforeAll
    static void startClient() {
        client = HostTestSupport.start(gameDir, "Windows 10");
    }

    @BeforeEach
    void openConfigScreenFromModMenu() {
        client.method_1507(null);
        click(client, "Mods");
        // The test expects Mods to open ConfigScreen directly, not a mod list.
        assertInstanceOf(ConfigScreen.class, client.field_1755);
    }

    private static JsonObject savedConfig() throws Exception {
        // Rereads the file on every call, so assertions see what was last written to disk rather
        // than the config in memory.
        return JsonParser.parseString(Files.readString(gameDir.resolve("config/no_server_leak_on_stream.json"))).getAsJsonObject();
    }

    @Test
    void togglesAreSavedByDoneAndByEsc() throws Exception {
        click(client, "Streaming Detection: ON");
        click(client, "Warning Message: ON");
        // The label flips on click, before anything is saved.
        assertEquals("Streaming Detection: OFF", widget(client, "Streaming Detection").method_25369().getString());
        click(client, "Done");
        // Done returns to class_442, and only then is the file checked for both toggles.
        assertInstanceOf(class_442.class, client.field_1755);
        assertFalse(savedConfig().get("enableStreamingDetection").getAsBoolean());
        assertFalse(savedConfig().get("showWarningMessage").getAsBoolean());

        click(client, "Mods");
        click(client, "Streaming Detection: OFF");
        // Escape must save too: the toggle back to ON reaches the file without Done.
        pressKey(client, GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(class_442.class, client.field_1755);
        assertTrue(savedConfig().get("enableStreamingDetection").getAsBoolean());
    }

    @Test
    void theKeyButtonTakesTheNextKeyAndEscCancels() throws Exception {
        click(client, "Bypass Key: Left Ctrl");
        // While listening, the button's label becomes this prompt, found by its ">" prefix.
        assertEquals("> Press any key... <", widget(client, ">").method_25369().getString());
        pressKey(client, GLFW.GLFW_KEY_RIGHT_SHIFT);
        assertEquals("Bypass Key: Right Shift", widget(client, "Bypass Key").method_25369().getString());
        // The captured key is saved at once, without Done.
        assertEquals(GLFW.GLFW_KEY_RIGHT_SHIFT, savedConfig().get("bypassKey").getAsInt());

        click(client, "Bypass Key");
        pressKey(client, GLFW.GLFW_KEY_ESCAPE);
        // Escape while listening only cancels, so the screen stays open and the key stays Right
        // Shift in both label and config instead of becoming Escape.
        assertInstanceOf(ConfigScreen.class, client.field_1755, "Esc only stops listening");
        assertEquals("Bypass Key: Right Shift", widget(client, "Bypass Key").method_25369().getString());
        assertEquals(GLFW.GLFW_KEY_RIGHT_SHIFT, ModConfig.getInstance().bypassKey);
    }

    @Test
    void customSoftwareIsEditableOnlyWhileOnAndCountsInDetection(@TempDir Path dir) throws Exception {
        // Destroyed and waited for in finally, so the process is gone even when an assertion
        // fails.
        Process program = HostTestSupport.runProgram(dir, "mycapture");
        try {
            click(client, "Custom Streaming Software");
            assertInstanceOf(CustomStreamingSoftwareScreen.class, client.field_1755);
            class_342 first = (class_342) widget(client, "Custom software 1");
            click(client, first);
            type(client, "ignored");
            // The custom list starts off, so typed text is dropped and the field stays empty.
            assertEquals("", first.method_1882());

            click(client, "Custom List: OFF");
            click(client, first);
            type(client, "mycapture");
            click(client, "Done");
            assertInstanceOf(ConfigScreen.class, client.field_1755);
            assertEquals("mycapture", savedConfig().getAsJsonArray("customStreamingSoftware").get(0).getAsString());
            // refreshCache comes before the check because StreamingDetectorTest expects the name
            // list to be reread only after thirty seconds otherwise.
            StreamingDetector.refreshCache();
            assertTrue(StreamingDetector.checkStreamingStatusSync());

            click(client, "Custom Streaming Software");
            click(client, "Clear All");
            assertEquals("", ((class_342) widget(client, "Custom software 1")).method_1882());
            // Clear All empties the fields but leaves the list switched on in the saved file, and
            // Reset then saves it off.
            assertTrue(savedConfig().get("useCustomStreamingSoftware").getAsBoolean());
            click(client, "Reset");
            assertFalse(savedConfig().get("useCustomStreamingSoftware").getAsBoolean());
            assertEquals("Custom List: OFF", widget(client, "Custom List").method_25369().getString());
        } finally {
            program.destroy();
            program.waitFor();
        }
    }
}
