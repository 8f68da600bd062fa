/*
 * Stand-in for Minecraft's ClickableWidget (class_339): position, size, message, active and visible.
 * The mouse is over a visible widget inside its box, active or not.
 */
package net.minecraft;

public abstract class class_339 implements class_364, class_4068, class_6379 {
    /** active */
    public boolean field_22763 = true;
    /** visible */
    public boolean field_22764 = true;

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** getX */
    public int method_46426() {
        return x;
    }

    /** getY */
    public int method_46427() {
        return y;
    }

    /** getWidth */
    public int method_25368() {
        return width;
    }

    /** getHeight */
    public int method_25364() {
        return height;
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** getMessage */
    public class_2561 method_25369() {
        return message;
    }

    /** isMouseOver */
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** appendClickableNarrations */
    public void method_47399(class_6382 builder) {
        builder.method_37033(class_6381.field_33790, message.getString());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            renderWidget(context, mouseX, mouseY, delta);
        }
    }

    protected abstract void renderWidget(class_332 context, int mouseX, int mouseY, float delta);

    /** A left click on this widget, which the screen found active and under the mouse. */
    public abstract void onClick(int modifiers);
}
