/*
 * Stand-in for Minecraft's input with modifiers (class_11907): what a press of a widget receives, from
 * the keyboard (class_11908) or a click.
 */
package net.minecraft;

@FunctionalInterface
public interface class_11907 {
    /** modifiers */
    int comp_4797();
}
