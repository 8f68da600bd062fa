/*
 * Checks, on one client started while a program named obs64 runs, that the screen opened by the
 * Multiplayer button turns off Direct Connect, Add Server and Edit. It also checks that the screen
 * shows a protection icon and hover boxes, and that holding the real Control key or turning
 * detection off lifts the block. The client, the process and an AWT Robot are shared by every
 * test. Each test reopens the screen from a blank one, and afterwards the key is released and both
 * config flags are set back to true, so no test depends on what an earlier one changed.
 */
package me.user3001;

import static me.user3001.HostTestSupport.click;
import static me.user3001.HostTestSupport.renderTexts;
import static me.user3001.HostTestSupport.translate;
import static me.user3001.HostTestSupport.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import me.user3001.config.ModConfig;
import me.user3001.gui.widget.StreamingProtectionButton;
import me.user3001.util.KeyHandler;
import me.user3001.util.StreamingDetector;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_500;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** Lives outside me.user3001.mixin: Mixin lets no class of a mixin package load. */
class MultiplayerScreenMixinTest {
    private static final String DIRECT_CONNECT_BLOCKED = "message.no_server_leak_on_stream.direct_connect_blocked";
    /**
     * Compared as literal English text, including the key name Left Ctrl, rather than through
     * translate.
     */
    private static final String ICON_HINT = "Streaming Protection Active - Press Left Ctrl to bypass";

    @TempDir
    static Path gameDir;
    private static Process streamingSoftware;
    private static class_310 client;
    private static Robot robot;

    @BeforeAll
    static void startClientWithStreamingSoftwareRunning() throws Exception {
        // Written before the client starts, so the server list holds one entry for selectTheServer
        // to pick.
        Files.writeString(gameDir.resolve("servers.txt"), "Home=play.example.org\n");
        // Started before the client so that the scan checked on the next lines can already see it.
        streamingSoftware = HostTestSupport.runProgram(gameDir, "obs64");
        client = HostTestSupport.start(gameDir, "Windows 10");
        // Robot presses the physical key on the display, and holdBypassKey reads it back through
        // GLFW, so these tests need a real display.
        robot = new Robot();
        assertTrue(StreamingDetector.checkStreamingStatusSync());
    }

    @AfterAll
    static void stopStreamingSoftware() {
        streamingSoftware.destroy();
    }

    @BeforeEach
    void openMultiplayerScreen() {
        // The screen is cleared first, so every test reaches the Multiplayer button the same way
        // whatever the previous test left open.
        client.method_1507(null);
        click(client, "Multiplayer");
        assertTrue(client.field_1755 instanceof class_500);
        // One tick runs before any test asserts on button state.
        client.tick();
    }

    @AfterEach
    void releaseBypassKey() {
        // Restores the shared state every test starts from. Without it, a failing test could leave
        // the block lifted for the next one.
        holdBypassKey(false);
        ModConfig.getInstance().enableStreamingDetection = true;
        ModConfig.getInstance().showWarningMessage = true;
    }

    private static void holdBypassKey(boolean held) {
        if (held) {
            // Presses the physical Control key through Robot rather than calling onKey.
            robot.keyPress(KeyEvent.VK_CONTROL);
        } else {
            robot.keyRelease(KeyEvent.VK_CONTROL);
        }
        robot.waitForIdle();
        long deadline = System.currentTimeMillis() + 5_000;
        // Polls GLFW events until KeyHandler reports the wanted state. The 5 second deadline makes
        // a key event that never arrives fail the assertEquals below instead of hanging.
        while (KeyHandler.isBypassKeyPressed() != held && System.currentTimeMillis() < deadline) {
            GLFW.glfwPollEvents();
        }
        assertEquals(held, KeyHandler.isBypassKeyPressed());
        // One tick after the key change lets the screen apply the new state before callers assert.
        client.tick();
    }

    private static void assertProtectedButtonsActive(boolean active) {
        // Prefix matching finds each button whatever its label suffix; field_22763 is compared for
        // all three.
        assertEquals(active, widget(client, "Direct Connect").field_22763);
        assertEquals(active, widget(client, "Add Server").field_22763);
        assertEquals(active, widget(client, "Edit").field_22763);
    }

    private static void selectTheServer() {
        // The test relies on this point, (240, 72) at the callback, lying on the single server
        // entry; only a press is sent.
        HostTestSupport.moveMouse(client, 120, 36);
        client.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
    }

    @Test
    void whileStreamingTheThreeButtonsAreInactiveAndEditStaysSo() throws Exception {
        assertProtectedButtonsActive(false);

        selectTheServer();
        // Join Server turning active shows that the selection took place.
        assertTrue(widget(client, "Join Server").field_22763, "the host activates Join and Edit for the selection");
        Thread.sleep(260);
        client.tick();
        // Even after 260 ms and another tick, Edit must still be inactive with a server selected.
        assertFalse(widget(client, "Edit").field_22763);

        // Turning detection off must show on the next tick, with no new scan.
        ModConfig.getInstance().enableStreamingDetection = false;
        client.tick();
        assertProtectedButtonsActive(true);
    }

    @Test
    void holdingTheBypassKeyActivatesTheThreeButtonsUntilItIsReleased() {
        holdBypassKey(true);
        assertProtectedButtonsActive(true);

        holdBypassKey(false);
        assertProtectedButtonsActive(false);
    }

    @Test
    void theIconShowsWhileStreamingWithWarningsOnAndTellsTheBypassKey() {
        // (18, 18) is the point the tests hover to get the icon's hint.
        assertTrue(renderTexts(client, 18, 18).contains(ICON_HINT));

        holdBypassKey(true);
        renderTexts(client, 18, 18);
        // The render just before is discarded; the check is made on the second draw after the key
        // change.
        assertTrue(renderTexts(client, 18, 18).contains("Streaming Protection - Bypassed"));
        holdBypassKey(false);

        ModConfig.getInstance().showWarningMessage = false;
        renderTexts(client, 18, 18);
        // After warnings are turned off and one draw, no StreamingProtectionButton child may have
        // field_22764 set, and the hint text must be gone.
        assertFalse(client.field_1755.method_25396().stream().anyMatch(child -> child instanceof StreamingProtectionButton icon && icon.field_22764));
        assertFalse(renderTexts(client, 18, 18).contains(ICON_HINT));
    }

    @Test
    void hoveringABlockedButtonShowsWhatIsBlockedAndWhichKeyToHold() throws Exception {
        class_339 directConnect = widget(client, "Direct Connect");
        // Five units past the button's corner lies inside it; the texts are joined so one contains
        // check covers all the lines of the box.
        String texts = String.join(" ", renderTexts(client, directConnect.method_46426() + 5, directConnect.method_46427() + 5));
        assertTrue(texts.contains(translate(DIRECT_CONNECT_BLOCKED)), texts);
        assertTrue(texts.contains(translate("message.no_server_leak_on_stream.hold_key_to_bypass", "Left Ctrl")));

        class_339 edit = widget(client, "Edit");
        // A "!" among the drawn texts marks a hover box; none is expected over Edit before a
        // server is selected.
        assertFalse(renderTexts(client, edit.method_46426() + 5, edit.method_46427() + 5).contains("!"), "no box for Edit without a selection");
        selectTheServer();
        Thread.sleep(260);
        client.tick();
        assertTrue(String.join(" ", renderTexts(client, edit.method_46426() + 5, edit.method_46427() + 5))
            .contains(translate("message.no_server_leak_on_stream.edit_server_blocked")));

        holdBypassKey(true);
        // With the key held, hovering Direct Connect must draw no "!" box.
        assertFalse(renderTexts(client, directConnect.method_46426() + 5, directConnect.method_46427() + 5).contains("!"));
    }
}
