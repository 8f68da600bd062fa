package me.user3001.mixin;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessor interface for Screen to access protected methods
 */
@Mixin(class_437.class)
public interface ScreenAccessor {
    /**
     * Access the protected addDrawableChild method
     */
    @Invoker("method_37063")
    <T extends class_364 & class_4068 & class_6379> T invokeAddDrawableChild(T drawableElement);
}
