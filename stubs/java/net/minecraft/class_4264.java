/*
 * Stand-in for Minecraft's PressableWidget (class_4264): a widget that a click presses, drawn as a box
 * with its message centred, grey while inactive.
 */
package net.minecraft;

public abstract class class_4264 extends class_339 {
    protected class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void method_25306(class_11907 input);

    @Override
    public void onClick(int modifiers) {
        method_25306(() -> modifiers);
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        drawButton(context, mouseX, mouseY);
    }

    protected final void drawButton(class_332 context, int mouseX, int mouseY) {
        int x = method_46426();
        int y = method_46427();
        // Highlighting depends on the mouse alone here; Minecraft also highlights a focused button
        // and draws textured sprites instead of fills.
        boolean highlighted = field_22763 && method_25405(mouseX, mouseY);
        context.method_25294(x, y, x + method_25368(), y + method_25364(), highlighted ? 0xFFFFFFFF : 0xFF000000);
        context.method_25294(x + 1, y + 1, x + method_25368() - 1, y + method_25364() - 1, field_22763 ? 0xFF6F6F6F : 0xFF2C2C2C);
        class_327 textRenderer = class_310.method_1551().field_1772;
        context.method_27534(textRenderer, method_25369(), x + method_25368() / 2, y + (method_25364() - 8) / 2,
            field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
