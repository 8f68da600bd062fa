/*
 * Stand-in for Minecraft's Element (class_364): anything on a screen that input can reach.
 */
package net.minecraft;

public interface class_364 {}
