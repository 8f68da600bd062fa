/*
 * Stand-in for Minecraft's TitleScreen (class_442), with Mod Menu's Mods button: Multiplayer opens the
 * multiplayer screen; Mods opens the config screen of the first mod whose "modmenu" entrypoint gives one.
 */
package net.minecraft;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Minecraft 1.21.11"));
    }

    @Override
    protected void method_25426() {
        // Only Multiplayer and Mods are added here; Minecraft's title screen also has
        // Singleplayer, Realms, Options and Quit Game.
        int left = field_22789 / 2 - 100;
        int top = field_22790 / 4 + 48;
        method_37063(class_4185.method_46430(class_2561.method_43470("Multiplayer"), button -> field_22787.method_1507(new class_500(this)))
            .method_46434(left, top, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Mods"), button -> openModConfig())
            .method_46434(left, top + 24, 200, 20).method_46431());
    }

    private void openModConfig() {
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            class_437 screen = api.getModConfigScreenFactory().create(this);
            if (screen != null) {
                field_22787.method_1507(screen);
                return;
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, field_22790 / 4, 0xFFFFFFFF);
    }
}
