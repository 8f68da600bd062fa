/*
 * Stand-in for Minecraft's Text (class_2561): translatable and literal texts, resolved against the
 * loaded mods' en_us translations (class_2477) when read.
 */
package net.minecraft;

public interface class_2561 {
    String getString();

    /** translatable */
    static class_5250 method_43471(String key) {
        return new class_5250(key, null);
    }

    /** translatable with arguments */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, null, args);
    }

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(null, text);
    }

    /** empty */
    static class_5250 method_43473() {
        return method_43470("");
    }
}
