/*
 * Stand-in for Minecraft's Window (class_1041): a real GLFW window with no OpenGL context, so that GLFW
 * reports real key state for it. Screens work in scaled units (GUI scale 2).
 */
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    public static final int SCALE = 2;

    private final long handle;
    private final int width;
    private final int height;

    public class_1041(int width, int height, String title) {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: is there an X display (DISPLAY)?");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        this.handle = GLFW.glfwCreateWindow(width, height, title, 0, 0);
        if (handle == 0) {
            throw new IllegalStateException("GLFW could not open a window");
        }
        this.width = width;
        this.height = height;
        GLFW.glfwShowWindow(handle);
        GLFW.glfwFocusWindow(handle);
    }

    /** getHandle */
    public long method_4490() {
        return handle;
    }

    /** getScaledWidth */
    public int method_4486() {
        return width / SCALE;
    }

    /** getScaledHeight */
    public int method_4502() {
        return height / SCALE;
    }

    public int getFramebufferWidth() {
        return width;
    }

    public int getFramebufferHeight() {
        return height;
    }
}
