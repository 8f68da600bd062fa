/*
 * Stand-in for Minecraft's CyclingButtonWidget (class_5676): shows "label: value"; a press moves to the
 * next value and calls the callback with it.
 */
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_4264 {
    private final class_2561 optionText;
    private final List<T> values;
    private final Function<T, String> valueToText;
    private final class_5678<T> callback;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 optionText, class_5677<T> builder, class_5678<T> callback) {
        super(x, y, width, height, optionText);
        this.optionText = optionText;
        this.values = builder.values;
        this.valueToText = builder.valueToText;
        this.callback = callback;
        method_32605(builder.initial);
    }

    /** onOffBuilder(initialValue) */
    public static class_5677<Boolean> method_32614(boolean initialValue) {
        return new class_5677<>(List.of(true, false), initialValue, on -> on ? "ON" : "OFF");
    }

    /** setValue */
    public void method_32605(T value) {
        this.value = value;
        method_25355(class_2561.method_43470(optionText.getString() + ": " + valueToText.apply(value)));
    }

    @Override
    public void method_25306(class_11907 input) {
        // The stub always steps forward and wraps from the last value to the first; in the game, a
        // press with Shift held steps back to the previous value.
        method_32605(values.get((values.indexOf(value) + 1) % values.size()));
        callback.onValueChange(this, value);
    }

    /** Builder */
    public static class class_5677<T> {
        private final List<T> values;
        private final T initial;
        private final Function<T, String> valueToText;

        class_5677(List<T> values, T initial, Function<T, String> valueToText) {
            this.values = values;
            this.initial = initial;
            this.valueToText = valueToText;
        }

        /** build */
        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText, class_5678<T> callback) {
            return new class_5676<>(x, y, width, height, optionText, this, callback);
        }
    }

    /** UpdateCallback */
    @FunctionalInterface
    public interface class_5678<T> {
        void onValueChange(class_5676<T> button, T value);
    }
}
