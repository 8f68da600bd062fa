/*
 * Stand-in for Minecraft's TextFieldWidget (class_342): one line of text that takes typing while it has
 * the focus and is editable, with a placeholder shown while it is empty.
 */
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private class_2561 placeholder;
    private Consumer<String> changedListener;
    private boolean editable = true;
    private boolean focused;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    /** setText */
    public void method_1852(String text) {
        // No length limit or text predicate applies here; Minecraft's text field cuts text to its
        // maximum length, 32 by default.
        this.text = text;
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    /** setPlaceholder */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    /** setEditable */
    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public void onClick(int modifiers) {
        focused = true;
    }

    public void charTyped(char character) {
        if (focused && editable) {
            // Typing always appends at the end here, since this stub has no cursor, unlike
            // Minecraft's field, which inserts at the cursor.
            method_1852(text + character);
        }
    }

    public void keyPressed(class_11908 input) {
        // Only Backspace is handled, removing the last character; Minecraft's field also handles
        // arrow keys, Delete and selection.
        if (focused && editable && input.comp_4795() == GLFW.GLFW_KEY_BACKSPACE && !text.isEmpty()) {
            method_1852(text.substring(0, text.length() - 1));
        }
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + method_25368(), y + method_25364(), focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + method_25368() - 1, y + method_25364() - 1, 0xFF000000);
        int textY = y + (method_25364() - 8) / 2;
        if (text.isEmpty() && !focused && placeholder != null) {
            context.method_25303(textRenderer, placeholder.getString(), x + 4, textY, 0xFF707070);
        } else {
            context.method_25303(textRenderer, text + (focused ? "_" : ""), x + 4, textY, editable ? 0xFFE0E0E0 : 0xFF707070);
        }
    }
}
