/*
 * Stand-in for Minecraft's NarrationMessageBuilder (class_6382): where widgets put what the narrator says.
 */
package net.minecraft;

public interface class_6382 {
    /** put */
    void method_37033(class_6381 part, String text);
}
