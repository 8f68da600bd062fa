/*
 * Helpers shared by the tests: they start the client from a game folder and an OS name, run a
 * process under a chosen name, and find widgets among the current screen's children by the start
 * of their message. They also drive the client through its cursor, mouse button, key and char
 * callbacks. renderTexts draws through a context subclass that records every string passed to
 * method_51433, so tests can assert on the text a screen draws.
 */
package me.user3001;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.client.main.Main;

import org.lwjgl.glfw.GLFW;

/** Starts the stand-in client as its launcher does and feeds it input as its GLFW callbacks do. */
public final class HostTestSupport {
    private HostTestSupport() {
    }

    public static class_310 start(Path gameDir, String osName) {
        return Main.start("--gameDir", gameDir.toString(), "--os", osName);
    }

    /** Runs a copy of sleep under the given name: a running program as the process list shows it. */
    public static Process runProgram(Path dir, String name) throws IOException {
        // The copy's file name becomes the process's command name, so a process scan sees name.
        // Files.copy without REPLACE_EXISTING throws FileAlreadyExistsException if name already
        // exists in dir, so each call needs a fresh name or folder.
        Path program = dir.resolve(name);
        Files.copy(Path.of("/bin/sleep"), program);
        program.toFile().setExecutable(true);
        // Sleep with 300 keeps the process alive for five minutes unless the caller destroys it
        // first.
        return new ProcessBuilder(program.toString(), "300").start();
    }

    public static class_339 widget(class_310 client, String message) {
        // Takes the first class_339 child whose message starts with message, so a prefix such as
        // "Bypass Key" matches "Bypass Key: Left Ctrl". When nothing matches, it throws an
        // AssertionError that names the prefix, so the test fails there.
        return client.field_1755.method_25396().stream()
            .filter(child -> child instanceof class_339 widget && widget.method_25369().getString().startsWith(message))
            .map(child -> (class_339) child).findFirst().orElseThrow(() -> new AssertionError("no widget " + message));
    }

    public static void moveMouse(class_310 client, double x, double y) {
        // Both coordinates are doubled before they reach the callback. For example,
        // selectTheServer's (120, 36) arrives as (240, 72).
        client.onCursorPos(x * 2, y * 2);
    }

    public static void click(class_310 client, class_339 widget) {
        // Aims at the midpoint of the box given by method_46426 and method_25368 and by
        // method_46427 and method_25364. For example, a left edge of 10 and a width of 200 give
        // 110, which moveMouse then doubles.
        moveMouse(client, widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0);
        // Sends only a press; no release follows.
        client.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
    }

    public static void click(class_310 client, String message) {
        click(client, widget(client, message));
    }

    public static void pressKey(class_310 client, int key) {
        // Scancode and modifiers are 0, and only a press is sent.
        client.onKey(key, 0, GLFW.GLFW_PRESS, 0);
    }

    public static void type(class_310 client, String text) {
        // chars() yields UTF-16 units, so a character outside the Basic Multilingual Plane reaches
        // onChar as two surrogate halves.
        text.chars().forEach(client::onChar);
    }

    /** Draws the current screen with the mouse at (x, y) and returns every text drawn. */
    public static List<String> renderTexts(class_310 client, int x, int y) {
        List<String> texts = new ArrayList<>();
        // An 854 by 480 RGB image backs the context. The override records each text and then draws
        // it as usual.
        class_332 context = new class_332(new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB).createGraphics()) {
            @Override
            public int method_51433(class_327 textRenderer, String text, int textX, int textY, int color, boolean shadow) {
                texts.add(text);
                return super.method_51433(textRenderer, text, textX, textY, color, shadow);
            }
        };
        // The mouse position is passed as given, not doubled as in moveMouse, so hover points are
        // in widget coordinates.
        client.field_1755.method_25394(context, x, y, 0);
        return texts;
    }

    public static String translate(String key, Object... args) {
        return class_2561.method_43469(key, args).getString();
    }
}
