/*
 * A button that captures one key for the bypass binding. Pressing it starts listening, and the
 * owning screen then forwards key events to onKeyPressed. That method stores the key, reports it
 * through the onKeySet callback and stops listening. Escape cancels without changing the key, and
 * unknown keys are swallowed while the button waits. The label is rebuilt from the prefix and
 * ModConfig's localized key name on every state change, and a pulsing border is drawn while
 * listening.
 */
package me.user3001.gui.widget;

import java.util.function.Consumer;

import me.user3001.config.ModConfig;

import net.minecraft.class_11907;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

import org.lwjgl.glfw.GLFW;

public class KeyBindingButton extends class_4185.class_12231 {
    private boolean listening = false;
    private final Consumer<Integer> onKeySet;
    private int currentKey;
    private final class_2561 normalPrefix;

    public KeyBindingButton(int x, int y, int width, int height, class_2561 normalPrefix, int initialKey, Consumer<Integer> onKeySet) {
        // Starts with an empty label and a press action that does nothing. updateMessage sets the
        // real label right after, and presses are handled by the onPress override.
        super(x, y, width, height, class_2561.method_43470(""), button -> {
        }, field_40754);
        this.normalPrefix = normalPrefix;
        this.currentKey = initialKey;
        this.onKeySet = onKeySet;
        this.updateMessage();
    }

    @Override
    public void method_25306(class_11907 input) {
        // A second press while listening has no effect; only a key press ends listening.
        if (!listening) {
            this.startListening();
        }
    }

    public void startListening() {
        listening = true;
        this.updateMessage();
    }
    
    public void stopListening() {
        listening = false;
        this.updateMessage();
    }
    
    public boolean isListening() {
        return listening;
    }
    
    /**
     * Returns false only when not listening, so the caller can fall back to normal handling.
     * Otherwise it returns true to consume the key.
     */
    public boolean onKeyPressed(int keyCode, int scanCode, int modifiers) {
        if (!listening) {
            return false;
        }
        
        // Handle escape key
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            stopListening();
            return true;
        }
        
        // Ignore unknown keys
        if (keyCode == GLFW.GLFW_KEY_UNKNOWN) {
            // Stays in listening mode, so the user can try another key.
            return true;
        }
        
        // Set the key binding
        currentKey = keyCode;
        // currentKey is assigned before stopListening, so the label rebuilt there shows the new
        // key.
        onKeySet.accept(keyCode);
        stopListening();
        return true;
    }
    
    private void updateMessage() {
        if (listening) {
            this.method_25355(class_2561.method_43470("> Press any key... <"));
        } else {
            String keyName = getKeyName(currentKey);
            this.method_25355(class_2561.method_43470(normalPrefix.getString() + ": " + keyName));
        }
    }
    
    private String getKeyName(int keyCode) {
        return ModConfig.getLocalizedKeyName(keyCode);
    }
    
    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_75752(context, mouseX, mouseY, delta);
        
        // Draw animated pulsing border when listening
        if (listening && this.field_22764) {
            long time = System.currentTimeMillis();
            // sin(time * 0.01) repeats about every 628 ms, so pulse runs from 0.4 to 1.0 and alpha
            // from 102 to 255. For example, pulse 0.7 gives alpha 178 and color 0xB200FFFF.
            float pulse = (float) Math.sin(time * 0.01) * 0.3f + 0.7f;
            int color = (int)(255 * pulse) << 24 | 0xFFFF; // Pulsing alpha
            
            // Draw animated border
            context.method_25294(this.method_46426() - 1, this.method_46427() - 1, 
                this.method_46426() + this.method_25368() + 1, this.method_46427(), color);
            context.method_25294(this.method_46426() - 1, this.method_46427() + this.method_25364(), 
                this.method_46426() + this.method_25368() + 1, this.method_46427() + this.method_25364() + 1, color);
            context.method_25294(this.method_46426() - 1, this.method_46427(), 
                this.method_46426(), this.method_46427() + this.method_25364(), color);
            context.method_25294(this.method_46426() + this.method_25368(), this.method_46427(), 
                this.method_46426() + this.method_25368() + 1, this.method_46427() + this.method_25364(), color);
        }
    }
    
    /**
     * Changes the shown key without calling onKeySet, so nothing is saved.
     */
    public void setCurrentKey(int keyCode) {
        this.currentKey = keyCode;
        this.updateMessage();
    }
}
