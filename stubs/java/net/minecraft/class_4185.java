/*
 * Stand-in for Minecraft 1.21.11's ButtonWidget (class_4185): abstract, drawn only by method_75752; its
 * builder makes the plain button class_12231.
 */
package net.minecraft;

import java.util.function.Supplier;

public abstract class class_4185 extends class_4264 {
    /** DEFAULT_NARRATION_SUPPLIER */
    public static final class_7841 field_40754 = Supplier::get;

    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
        super(x, y, width, height, message);
        // The narration argument is dropped here; Minecraft's button keeps it to build its
        // narration.
        this.onPress = onPress;
    }

    /** builder */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public void method_25306(class_11907 input) {
        onPress.onPress(this);
    }

    /** draws the whole button */
    protected abstract void method_75752(class_332 context, int mouseX, int mouseY, float delta);

    @Override
    protected final void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        method_75752(context, mouseX, mouseY, delta);
    }

    /** PressAction */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** NarrationSupplier */
    @FunctionalInterface
    public interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }

    /** Builder */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return new class_12231(x, y, width, height, message, onPress, field_40754);
        }
    }

    /** The plain button: a box with its message centred. */
    public static class class_12231 extends class_4185 {
        protected class_12231(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
            super(x, y, width, height, message, onPress, narration);
        }

        @Override
        protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
            drawButton(context, mouseX, mouseY);
        }
    }
}
