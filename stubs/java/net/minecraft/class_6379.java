/*
 * Stand-in for Minecraft's Selectable (class_6379): a widget that narration and keyboard focus can select.
 */
package net.minecraft;

public interface class_6379 {}
