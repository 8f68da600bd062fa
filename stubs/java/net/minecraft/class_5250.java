/*
 * Stand-in for Minecraft's MutableText (class_5250): a literal, or a translation key with arguments.
 * A key with no translation reads as the key itself, as in the game.
 */
package net.minecraft;

import java.util.IllegalFormatException;

public class class_5250 implements class_2561 {
    private final String key;
    private final String literal;
    private final Object[] args;

    class_5250(String key, String literal, Object... args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    @Override
    public String getString() {
        if (key == null) {
            return literal;
        }
        String format = class_2477.get(key);
        if (format == null) {
            return key;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        }
        try {
            return String.format(format, values);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
