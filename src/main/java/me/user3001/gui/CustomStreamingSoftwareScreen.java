/*
 * Edits a fixed number of custom streaming-software entries in ModConfig, with one text field per
 * slot and a toggle that turns those fields on or off. Each field writes its text into its config
 * slot on every change. Clear All empties every slot, Reset Defaults also switches the toggle off,
 * and Done or close saves and returns to the parent. updateFieldsState reads
 * useCustomStreamingSoftware, so it must run after the fields exist and after every change to that
 * flag. The label colour drawn in render follows the same flag.
 */
package me.user3001.gui;

import java.util.ArrayList;
import java.util.List;

import me.user3001.config.ModConfig;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

public class CustomStreamingSoftwareScreen extends class_437 {
    private final class_437 parent;
    private final ModConfig config;
    /**
     * Position i in this list matches config slot i. Clear All and Reset Defaults depend on this,
     * calling textFields.get(i) for each slot up to getMaxCustomEntries().
     */
    private final List<class_342> textFields = new ArrayList<>();
    private class_5676<Boolean> useCustomSoftwareButton;

    public CustomStreamingSoftwareScreen(class_437 parent) {
        super(class_2561.method_43471("config.no_server_leak_on_stream.custom_streaming_software"));
        this.parent = parent;
        this.config = ModConfig.getInstance();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        
        int centerX = this.field_22789 / 2;
        // A fixed y offset, unlike ConfigScreen, which places its rows relative to the screen
        // height.
        int startY = 60;
        int fieldWidth = 300;
        int fieldHeight = 20;
        
        // "Enable Custom Software" button
        useCustomSoftwareButton = class_5676.method_32614(config.useCustomStreamingSoftware)
        .method_32617(
            centerX - 100,
            startY,
            200,
            20,
            class_2561.method_43471("config.no_server_leak_on_stream.use_custom_streaming_software"),
            (button, value) -> {
                config.useCustomStreamingSoftware = value;
                // Refreshes the fields right after the flag changes, so they lock or unlock
                // without reopening the screen.
                updateFieldsState();
            }
        );
        this.method_37063(useCustomSoftwareButton);
        
        // Create text fields with labels
        textFields.clear();
        // Rows are 25 px apart: field i sits at startY + 40 + 25i. With startY 60, entry 1 is at y
        // 100 and entry 2 at y 125.
        for (int i = 0; i < config.getMaxCustomEntries(); i++) {
            class_342 textField = new class_342(
                this.field_22793, 
                centerX - fieldWidth / 2, 
                startY + 40 + i * (fieldHeight + 5), 
                fieldWidth, 
                fieldHeight, 
                class_2561.method_43469(
                    "config.no_server_leak_on_stream.custom_software_entry",
                    i + 1
                )
            );
            
            // The stored value is filled in before the change listener is attached, so this first
            // setText does not write back to config.
            textField.method_1852(config.getCustomStreamingSoftware(i));
            textField.method_47404(class_2561.method_43471("config.no_server_leak_on_stream.custom_software_placeholder"));
            
            // A per-iteration copy of the loop counter, because the lambda needs a final variable.
            final int index = i;
            textField.method_1863(text -> {
                // Writes every edit straight into the config slot. It reaches disk only when a
                // later save runs.
                config.setCustomStreamingSoftware(index, text);
            });
            
            textFields.add(textField);
            this.method_37063(textField);
        }
        
        // "Clear All" button
        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("config.no_server_leak_on_stream.clear_all"),
            button -> {
                for (int i = 0; i < config.getMaxCustomEntries(); i++) {
                    config.setCustomStreamingSoftware(i, "");
                    // Setting the field to empty also fires its listener, which writes the same
                    // empty string to the slot again.
                    textFields.get(i).method_1852("");
                }
                config.save();
            })
            .method_46434(centerX - 160, startY + 40 + config.getMaxCustomEntries() * 25 + 10, 70, 20)
            .method_46431()
        );
        
        // "Reset Defaults" button
        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("config.no_server_leak_on_stream.reset_defaults"),
            button -> {
                config.useCustomStreamingSoftware = false;
                // Also updates the toggle's displayed value, because changing config alone would
                // leave the button showing the old state.
                useCustomSoftwareButton.method_32605(false);
                
                for (int i = 0; i < config.getMaxCustomEntries(); i++) {
                    config.setCustomStreamingSoftware(i, "");
                    textFields.get(i).method_1852("");
                }
                // Needed after the flag was cleared, so the fields become locked.
                updateFieldsState();
                config.save();
            })
            .method_46434(centerX - 80, startY + 40 + config.getMaxCustomEntries() * 25 + 10, 80, 20)
            .method_46431()
        );
        
        // "Done" button
        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("config.no_server_leak_on_stream.done"),
            button -> {
                config.save();
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(this.parent);
                }
            })
            .method_46434(centerX + 10, startY + 40 + config.getMaxCustomEntries() * 25 + 10, 60, 20)
            .method_46431()
        );
        
        // Applies the starting enabled state once every field has been created.
        updateFieldsState();
    }
    
    /**
     * Sets both editable and active from the flag, so a disabled field neither takes typing nor
     * responds.
     */
    private void updateFieldsState() {
        boolean enabled = config.useCustomStreamingSoftware;
        for (class_342 field : textFields) {
            field.method_1888(enabled);
            field.field_22763 = enabled;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws the background first so the widgets and text drawn after it appear on top.
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        
        // Draw title
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFFFF);
        
        // Draw instructions
        String[] instructions = {
            class_2561.method_43471("config.no_server_leak_on_stream.custom_software_instruction1").getString(),
            class_2561.method_43471("config.no_server_leak_on_stream.custom_software_instruction2").getString(),
            class_2561.method_43471("config.no_server_leak_on_stream.custom_software_instruction3").getString()
        };
        
        int centerX = this.field_22789 / 2;
        for (int i = 0; i < instructions.length; i++) {
            context.method_27534(this.field_22793, class_2561.method_43470(instructions[i]), centerX, 35 + i * 10, 0xFFCCCCCC);
        }
        
        // Draw labels for text fields with dynamic color
        for (int i = 0; i < textFields.size(); i++) {
            class_342 field = textFields.get(i);
            // Each label goes 35 px left of its field and 5 px down, which lines it up beside the
            // field's text.
            String label = class_2561.method_43469("config.no_server_leak_on_stream.entry_label", i + 1).getString();
            
            context.method_25303(
                this.field_22793,
                label,
                field.method_46426() - 35,
                field.method_46427() + 5,
                config.useCustomStreamingSoftware ? 0xFFFFFFFF : 0xFF666666 // gray when disabled, white when enabled
            );
        }
    }

    @Override
    public void method_25419() {
        // Closing saves just as Done does, so typed entries persist even without pressing Done.
        config.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
