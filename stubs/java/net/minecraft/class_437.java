/*
 * Stand-in for Minecraft's Screen (class_437): a title, the widgets that init adds, drawing them, and the
 * host's input: Esc closes, a left click presses the active widget under the mouse or focuses a text
 * field, and typing goes to the focused text field.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 implements class_364, class_4068 {
    /** title */
    public final class_2561 field_22785;
    /** client */
    public class_310 field_22787;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** textRenderer */
    public class_327 field_22793;

    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sets the screen up for the client at this size and adds its widgets anew. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        children.add(child);
        drawables.add(child);
        return child;
    }

    /** children */
    public List<? extends class_364> method_25396() {
        return children;
    }

    /** render */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** renderBackground */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF202028);
    }

    /** tick */
    public void method_25393() {
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** keyPressed */
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        for (class_364 child : children) {
            if (child instanceof class_342 field) {
                field.keyPressed(input);
            }
        }
        return false;
    }

    public void charTyped(char character) {
        for (class_364 child : children) {
            if (child instanceof class_342 field) {
                field.charTyped(character);
            }
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int modifiers) {
        class_339 clicked = null;
        for (class_364 child : children) {
            if (child instanceof class_342 field) {
                field.setFocused(false);
            }
            if (clicked == null && child instanceof class_339 widget && widget.field_22763 && widget.method_25405(mouseX, mouseY)) {
                clicked = widget;
            }
        }
        if (clicked != null) {
            clicked.onClick(modifiers);
        }
        return clicked != null;
    }
}
