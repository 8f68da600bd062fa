/*
 * Stand-in for Minecraft's Language (class_2477): the en_us translations of every loaded mod, read from
 * assets/<mod id>/lang/en_us.json on the class path.
 */
package net.minecraft;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class class_2477 {
    private static Map<String, String> translations;

    public static synchronized String get(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            for (JsonObject mod : FabricLoaderImpl.getMods()) {
                String path = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                try {
                    for (URL url : Collections.list(ClassLoader.getSystemResources(path))) {
                        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException("Cannot read " + path, e);
                }
            }
        }
        // A key no mod defines gives null in this stub, whereas Minecraft's Language returns the
        // key itself.
        return translations.get(key);
    }
}
