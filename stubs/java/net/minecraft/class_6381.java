/*
 * Stand-in for Minecraft's NarrationPart (class_6381): the parts of a narration message.
 */
package net.minecraft;

public enum class_6381 {
    /** TITLE */
    field_33790
}
