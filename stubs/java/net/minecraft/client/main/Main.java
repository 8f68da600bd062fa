/*
 * Stand-in for the game's launcher entry (net.minecraft.client.main.Main) with Fabric Loader's start:
 * opens the window on the title screen and calls the mods' "main" entrypoints.
 * Arguments: --gameDir DIR (default: working dir), --width W and --height H (default 854x480), and
 * --os NAME, which presents that OS name to the mods (os.name) once LWJGL, the fonts and the process
 * launcher have loaded.
 */
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1041;
import net.minecraft.class_310;

public class Main {
    public static void main(String[] args) {
        start(args).run();
    }

    public static class_310 start(String... args) {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        Path gameDir = Path.of(options.getOrDefault("--gameDir", "")).toAbsolutePath();
        FabricLoaderImpl.INSTANCE.setGameDir(gameDir);
        class_1041 window = new class_1041(Integer.parseInt(options.getOrDefault("--width", "854")),
            Integer.parseInt(options.getOrDefault("--height", "480")), "Minecraft 1.21.11");
        class_310 client = new class_310(window, gameDir);
        client.method_1507(null);
        client.render();
        try {
            // The JDK's process launcher, like LWJGL and the fonts, reads os.name once when it loads.
            Class.forName("java.lang.ProcessImpl");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (options.containsKey("--os")) {
            System.setProperty("os.name", options.get("--os"));
        }
        for (ModInitializer initializer : FabricLoaderImpl.INSTANCE.getEntrypoints("main", ModInitializer.class)) {
            initializer.onInitialize();
        }
        return client;
    }
}
