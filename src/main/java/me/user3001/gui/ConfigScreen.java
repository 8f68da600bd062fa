/*
 * Builds the main settings screen. Three controls edit the shared ModConfig instance directly: two
 * toggles and a key-capture button. Another button opens CustomStreamingSoftwareScreen with this
 * screen as its parent, and Done or closing saves the config and returns to the screen that opened
 * this one. While the key button is listening, key presses go to it instead of the normal screen
 * handling, and a hint line is drawn near the bottom. Toggle changes stay in memory until the next
 * save, whereas a captured key is saved at once.
 */
package me.user3001.gui;

import me.user3001.config.ModConfig;
import me.user3001.gui.widget.KeyBindingButton;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

public class ConfigScreen extends class_437 {
    /**
     * The screen that is shown again after Done or close, so the user goes back to wherever they
     * opened the settings from.
     */
    private final class_437 parent;
    /**
     * Taken from ModConfig.getInstance(). Every widget callback changes this one object, so the
     * sub-screen reads the same values.
     */
    private final ModConfig config;
    private class_5676<Boolean> enableStreamingDetectionButton;
    /**
     * Kept as a field so key handling and rendering can ask whether it is waiting for a key.
     */
    private KeyBindingButton bypassKeyButton;
    private class_5676<Boolean> showWarningMessageButton;

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43471("config.no_server_leak_on_stream.title"));
        this.parent = parent;
        this.config = ModConfig.getInstance();
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Layout example: a 400x240 screen gives centerX 200 and startY 60. The 200-wide widgets
        // start at x 100, with rows at y 60, 90, 120 and 150, and Done is at y 190.
        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 4;

        // The callback only writes the new value into config and does not save. The value is
        // written to disk when Done or close calls save.
        enableStreamingDetectionButton = class_5676.method_32614(config.enableStreamingDetection)
        .method_32617(
            centerX - 100,
            startY,
            200,
            20,
            class_2561.method_43471("config.no_server_leak_on_stream.enable_streaming_detection"),
            (button, value) -> config.enableStreamingDetection = value
        );
        this.method_37063(enableStreamingDetectionButton);

        bypassKeyButton = new KeyBindingButton(
            centerX - 100, startY + 30, 200, 20,
            class_2561.method_43471("config.no_server_leak_on_stream.bypass_key"),
            config.bypassKey,
            keyCode -> {
                // This callback runs from KeyBindingButton.onKeyPressed only after a key other
                // than Escape or an unknown key. It saves at once, unlike the toggles.
                config.bypassKey = keyCode;
                config.save();
            }
        );
        this.method_37063(bypassKeyButton);

        showWarningMessageButton = class_5676.method_32614(config.showWarningMessage)
        .method_32617(
            centerX - 100,
            startY + 60,
            200,
            20,
            class_2561.method_43471("config.no_server_leak_on_stream.show_warning_message"),
            (button, value) -> config.showWarningMessage = value
        );
        this.method_37063(showWarningMessageButton);

        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("config.no_server_leak_on_stream.custom_streaming_software"),
            button -> this.field_22787.method_1507(new CustomStreamingSoftwareScreen(this)))
            .method_46434(centerX - 100, startY + 90, 200, 20)
            .method_46431()
        );

        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("config.no_server_leak_on_stream.done"),
            button -> {
                config.save();
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(this.parent);
                }
            })
            .method_46434(centerX - 50, startY + 130, 100, 20)
            .method_46431()
        );
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // While capturing, every key, Escape included, goes to the button and its result is
        // returned. Escape then cancels capture instead of closing the screen, and other keys
        // cannot reach the screen's own handling.
        if (bypassKeyButton != null && bypassKeyButton.isListening()) {
            return bypassKeyButton.onKeyPressed(input.comp_4795(), input.comp_4796(), input.comp_4797());
        }

        return super.method_25404(input);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // Draw title
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFFFF);

        // Draw description text
        int centerX = this.field_22789 / 2;
        // With a 240-high screen this is 0, so the four lines are drawn at y 0, 12, 24 and 36.
        int startY = this.field_22790 / 4 - 60;

        context.method_27534(this.field_22793, class_2561.method_43471("config.no_server_leak_on_stream.description.line1"), centerX, startY, 0xFFCCCCCC);
        context.method_27534(this.field_22793, class_2561.method_43471("config.no_server_leak_on_stream.description.line2"), centerX, startY + 12, 0xFFCCCCCC);
        // The last two lines use a bluish colour, which sets them apart from the grey first two.
        context.method_27534(this.field_22793, class_2561.method_43471("config.no_server_leak_on_stream.description.line3"), centerX, startY + 24, 0xFFAAAAFF);
        context.method_27534(this.field_22793, class_2561.method_43471("config.no_server_leak_on_stream.description.line4"), centerX, startY + 36, 0xFFAAAAFF);

        // Draw key binding instruction when listening
        if (bypassKeyButton != null && bypassKeyButton.isListening()) {
            // The hint is drawn 30 px above the bottom edge, and only while the button is waiting
            // for a key.
            context.method_27534(this.field_22793, 
                class_2561.method_43471("config.no_server_leak_on_stream.key_binding_instruction"),
                centerX, this.field_22790 - 30, 0xFFFFFF00);
        }
    }

    @Override
    public void method_25419() {
        // Closing saves just as Done does, so toggle changes are not lost when the user leaves
        // without pressing Done.
        config.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
