/*
 * Stand-in for Minecraft's MinecraftClient (class_310): the window, the current screen, and a loop that
 * polls GLFW, ticks the screen 20 times a second and draws it into an image with Java2D. GLFW's key,
 * character, mouse-button and cursor callbacks go to the current screen; F2 saves the frame as a PNG in
 * <game dir>/screenshots.
 */
package net.minecraft;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static final long TICK_NANOS = 50_000_000L;
    private static class_310 instance;

    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** currentScreen */
    public class_437 field_1755;

    private final class_1041 window;
    private final Path gameDir;
    private final BufferedImage frame;
    private double mouseX;
    private double mouseY;

    public class_310(class_1041 window, Path gameDir) {
        this.window = window;
        this.gameDir = gameDir;
        this.frame = new BufferedImage(window.getFramebufferWidth(), window.getFramebufferHeight(), BufferedImage.TYPE_INT_RGB);
        instance = this;
        long handle = window.method_4490();
        GLFW.glfwSetKeyCallback(handle, (w, key, scancode, action, modifiers) -> onKey(key, scancode, action, modifiers));
        GLFW.glfwSetCharCallback(handle, (w, codepoint) -> onChar(codepoint));
        GLFW.glfwSetMouseButtonCallback(handle, (w, button, action, modifiers) -> onMouseButton(button, action, modifiers));
        GLFW.glfwSetCursorPosCallback(handle, (w, x, y) -> onCursorPos(x, y));
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    public Path getGameDir() {
        return gameDir;
    }

    /** setScreen: null opens the title screen */
    public void method_1507(class_437 screen) {
        // Null always opens the title screen here; Minecraft's client does so only while no world
        // is loaded.
        field_1755 = screen != null ? screen : new class_442();
        field_1755.init(this, window.method_4486(), window.method_4502());
    }

    public void run() {
        long nextTick = System.nanoTime();
        while (!GLFW.glfwWindowShouldClose(window.method_4490())) {
            GLFW.glfwPollEvents();
            while (System.nanoTime() >= nextTick) {
                tick();
                nextTick += TICK_NANOS;
            }
            render();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void tick() {
        field_1755.method_25393();
    }

    /** Draws the current screen into the frame. */
    public void render() {
        Graphics2D graphics = frame.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.scale(class_1041.SCALE, class_1041.SCALE);
        class_332 context = new class_332(graphics);
        int x = (int) mouseX;
        int y = (int) mouseY;
        field_1755.method_25420(context, x, y, 0);
        field_1755.method_25394(context, x, y, 0);
        graphics.dispose();
    }

    public void takeScreenshot() {
        try {
            Path dir = Files.createDirectories(gameDir.resolve("screenshots"));
            // Names carry milliseconds here; Minecraft names a screenshot to the second and adds a
            // counter only when that name is taken.
            Path file = dir.resolve(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss.SSS")) + ".png");
            ImageIO.write(frame, "png", file.toFile());
            System.out.println("Saved screenshot as " + file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void onKey(int key, int scancode, int action, int modifiers) {
        // Releases are dropped here, unlike Minecraft, which passes them to the screen's
        // key-release handler.
        if (action == GLFW.GLFW_RELEASE) {
            return;
        }
        if (key == GLFW.GLFW_KEY_F2) {
            if (action == GLFW.GLFW_PRESS) {
                takeScreenshot();
            }
            return;
        }
        field_1755.method_25404(new class_11908(key, scancode, modifiers));
    }

    public void onChar(int codepoint) {
        field_1755.charTyped((char) codepoint);
    }

    public void onMouseButton(int button, int action, int modifiers) {
        // Only left presses reach the screen here; Minecraft also passes other buttons, releases
        // and drags.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && action == GLFW.GLFW_PRESS) {
            field_1755.mouseClicked(mouseX, mouseY, modifiers);
        }
    }

    /** The cursor in window pixels; screens get it in scaled units. */
    public void onCursorPos(double x, double y) {
        mouseX = x / class_1041.SCALE;
        mouseY = y / class_1041.SCALE;
    }
}
