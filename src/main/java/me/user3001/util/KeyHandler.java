/*
 * Reports whether the configured bypass key is held right now by polling the window's key state
 * through GLFW.
 */
package me.user3001.util;

import me.user3001.config.ModConfig;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class KeyHandler {
    public static boolean isBypassKeyPressed() {
        class_310 client = class_310.method_1551();
        if (client.method_22683() == null) return false;

        long windowHandle = client.method_22683().method_4490();
        int bypassKey = ModConfig.getInstance().bypassKey;

        // glfwGetKey returns 1 (GLFW_PRESS) while the key is down, so bypassKey must hold a GLFW
        // key code.
        return GLFW.glfwGetKey(windowHandle, bypassKey) == GLFW.GLFW_PRESS;
    }
}
