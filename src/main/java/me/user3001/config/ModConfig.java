/*
 * Holds the mod's user settings as one lazily created shared instance that is read from, and
 * written back to, a pretty-printed JSON file in the Fabric config directory. Gson serializes only
 * the instance fields. The static tables are fixed in code: per-platform lists of streaming
 * process names, and two parallel maps from GLFW key codes to English names and translation keys.
 * load runs only on the first getInstance call, and later setters change that same object. Key
 * codes turn into display text through a chain of fallbacks, and getStreamingSoftware picks a name
 * list by the os.name property.
 */
package me.user3001.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import me.user3001.No_server_leak_on_stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;

import org.lwjgl.glfw.GLFW;

public class ModConfig {
    /**
     * Pretty printing keeps the saved file readable for hand edits; Gson skips static fields, so
     * only the instance settings end up in the JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class loads, so the file location stays fixed for the rest of the
     * session.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("no_server_leak_on_stream.json");
    
    /**
     * Stays null until the first getInstance call; load then decides whether its values come from
     * the file or from the field defaults.
     */
    private static ModConfig instance;
    
    // Configuration options
    public boolean enableStreamingDetection = true;
    /**
     * Stored as a raw GLFW key code; getBypassKeyName and getLocalizedKeyName turn it into text,
     * and a code absent from KEY_NAMES reads as "Unknown Key" in the English getter.
     */
    public int bypassKey = GLFW.GLFW_KEY_LEFT_CONTROL;
    public boolean showWarningMessage = true;
    /**
     * Defaults to true, so a freshly written config starts with debug output on; setDebugMode
     * changes it and saves at once.
     */
    public boolean debugMode = true;
    
    // Comprehensive streaming software list for Windows
    private static final String[] WINDOWS_STREAMING_SOFTWARE = {
        // OBS Studio and variants
        "obs64.exe",           // OBS Studio 64-bit
        "obs32.exe",           // OBS Studio 32-bit
        "obs.exe",             // Generic OBS
        
        // XSplit
        "XSplit.Core.exe",     // XSplit Core
        "XSplit.Broadcaster.exe", // XSplit Broadcaster
        
        // Streamlabs
        "streamlabs obs.exe",  // Streamlabs OBS
        "streamlabs.exe",      // Generic Streamlabs
        
        // Other popular streaming software
        "bandicam.exe",        // Bandicam
        "bdcam.exe",           // Bandicam (alternative)
        "action.exe",          // Mirillis Action!
        "mirillis.exe",        // Mirillis software
        "wirecast.exe",        // Telestream Wirecast
        "xsplit gamecaster.exe", // XSplit Gamecaster
        "elgato game capture.exe", // Elgato Game Capture
        "4KCaptureUtility.exe", // Elgato 4K Capture Utility
        "Game Capture HD.exe", // Game Capture HD
        "manycam.exe",         // ManyCam
        "PRISMLiveStudio.exe", // PRISM Live Studio
    };
    
    // Comprehensive streaming software list for macOS
    private static final String[] MACOS_STREAMING_SOFTWARE = {
        // OBS Studio
        "obs",                 // OBS Studio process name
        "OBS Studio",          // OBS Studio bundle name
        
        // Streamlabs
        "Streamlabs OBS",      // Streamlabs OBS
        "Streamlabs Desktop",  // Streamlabs Desktop
        
        // Other macOS streaming software
        "Wirecast",            // Telestream Wirecast
        "CamTwist",            // CamTwist
        "ScreenFlow",          // Telestream ScreenFlow
        "Camtasia",            // TechSmith Camtasia
        "QuickTime Player",    // QuickTime Player (for screen recording)
        "Elgato Game Capture", // Elgato Game Capture
        "ManyCam",             // ManyCam
        "CamTwist Studio",     // CamTwist Studio
    };
    
    // Custom streaming software list (user-defined)
    public String[] customStreamingSoftware = new String[10]; // Support up to 10 custom entries
    /**
     * Only when this is true does getStreamingSoftware append the non-blank
     * customStreamingSoftware entries; the entries themselves are kept and saved either way.
     */
    public boolean useCustomStreamingSoftware = false;
    
    // Available keys for bypass - organized by category
    private static final Map<Integer, String> KEY_NAMES = new HashMap<>();
    /**
     * Parallel to KEY_NAMES: the static block puts each key code into both maps, so their key sets
     * match; a code added to only one map loses either its localized or its English name in
     * getLocalizedKeyName.
     */
    private static final Map<Integer, String> KEY_TRANSLATION_KEYS = new HashMap<>();
    
    static {
        // Modifier keys
        KEY_NAMES.put(GLFW.GLFW_KEY_LEFT_CONTROL, "Left Ctrl");
        // Modifier and special keys use translation keys in the mod's own namespace, while
        // function, digit, letter and numpad keys below reuse the key.keyboard.* keys.
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_LEFT_CONTROL, "key.no_server_leak_on_stream.left_ctrl");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_RIGHT_CONTROL, "Right Ctrl");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_RIGHT_CONTROL, "key.no_server_leak_on_stream.right_ctrl");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_LEFT_ALT, "Left Alt");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_LEFT_ALT, "key.no_server_leak_on_stream.left_alt");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_RIGHT_ALT, "Right Alt");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_RIGHT_ALT, "key.no_server_leak_on_stream.right_alt");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_LEFT_SHIFT, "Left Shift");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_LEFT_SHIFT, "key.no_server_leak_on_stream.left_shift");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_RIGHT_SHIFT, "Right Shift");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_RIGHT_SHIFT, "key.no_server_leak_on_stream.right_shift");
        
        // Function keys
        KEY_NAMES.put(GLFW.GLFW_KEY_F1, "F1");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F1, "key.keyboard.f1");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_F2, "F2");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F2, "key.keyboard.f2");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_F3, "F3");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F3, "key.keyboard.f3");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_F4, "F4");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F4, "key.keyboard.f4");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_F5, "F5");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F5, "key.keyboard.f5");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_F6, "F6");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F6, "key.keyboard.f6");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_F7, "F7");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F7, "key.keyboard.f7");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_F8, "F8");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F8, "key.keyboard.f8");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_F9, "F9");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F9, "key.keyboard.f9");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_F10, "F10");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F10, "key.keyboard.f10");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_F11, "F11");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F11, "key.keyboard.f11");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_F12, "F12");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F12, "key.keyboard.f12");
        
        // Number keys
        KEY_NAMES.put(GLFW.GLFW_KEY_1, "1");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_1, "key.keyboard.1");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_2, "2");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_2, "key.keyboard.2");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_3, "3");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_3, "key.keyboard.3");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_4, "4");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_4, "key.keyboard.4");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_5, "5");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_5, "key.keyboard.5");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_6, "6");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_6, "key.keyboard.6");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_7, "7");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_7, "key.keyboard.7");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_8, "8");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_8, "key.keyboard.8");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_9, "9");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_9, "key.keyboard.9");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_0, "0");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_0, "key.keyboard.0");
        
        // Letter keys
        KEY_NAMES.put(GLFW.GLFW_KEY_A, "A");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_A, "key.keyboard.a");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_B, "B");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_B, "key.keyboard.b");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_C, "C");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_C, "key.keyboard.c");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_D, "D");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_D, "key.keyboard.d");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_E, "E");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_E, "key.keyboard.e");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_F, "F");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_F, "key.keyboard.f");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_G, "G");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_G, "key.keyboard.g");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_H, "H");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_H, "key.keyboard.h");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_I, "I");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_I, "key.keyboard.i");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_J, "J");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_J, "key.keyboard.j");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_K, "K");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_K, "key.keyboard.k");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_L, "L");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_L, "key.keyboard.l");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_M, "M");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_M, "key.keyboard.m");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_N, "N");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_N, "key.keyboard.n");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_O, "O");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_O, "key.keyboard.o");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_P, "P");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_P, "key.keyboard.p");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_Q, "Q");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_Q, "key.keyboard.q");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_R, "R");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_R, "key.keyboard.r");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_S, "S");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_S, "key.keyboard.s");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_T, "T");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_T, "key.keyboard.t");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_U, "U");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_U, "key.keyboard.u");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_V, "V");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_V, "key.keyboard.v");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_W, "W");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_W, "key.keyboard.w");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_X, "X");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_X, "key.keyboard.x");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_Y, "Y");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_Y, "key.keyboard.y");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_Z, "Z");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_Z, "key.keyboard.z");
        
        // Special keys
        KEY_NAMES.put(GLFW.GLFW_KEY_SPACE, "Space");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_SPACE, "key.no_server_leak_on_stream.space");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_ENTER, "Enter");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_ENTER, "key.no_server_leak_on_stream.enter");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_TAB, "Tab");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_TAB, "key.no_server_leak_on_stream.tab");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_BACKSPACE, "Backspace");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_BACKSPACE, "key.no_server_leak_on_stream.backspace");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_INSERT, "Insert");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_INSERT, "key.no_server_leak_on_stream.insert");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_DELETE, "Delete");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_DELETE, "key.no_server_leak_on_stream.delete");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_RIGHT, "Right Arrow");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_RIGHT, "key.no_server_leak_on_stream.right_arrow");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_LEFT, "Left Arrow");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_LEFT, "key.no_server_leak_on_stream.left_arrow");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_DOWN, "Down Arrow");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_DOWN, "key.no_server_leak_on_stream.down_arrow");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_UP, "Up Arrow");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_UP, "key.no_server_leak_on_stream.up_arrow");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_PAGE_UP, "Page Up");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_PAGE_UP, "key.no_server_leak_on_stream.page_up");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_PAGE_DOWN, "Page Down");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_PAGE_DOWN, "key.no_server_leak_on_stream.page_down");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_HOME, "Home");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_HOME, "key.no_server_leak_on_stream.home");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_END, "End");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_END, "key.no_server_leak_on_stream.end");
        
        // Additional special keys
        KEY_NAMES.put(GLFW.GLFW_KEY_CAPS_LOCK, "Caps Lock");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_CAPS_LOCK, "key.no_server_leak_on_stream.caps_lock");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_SCROLL_LOCK, "Scroll Lock");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_SCROLL_LOCK, "key.no_server_leak_on_stream.scroll_lock");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_NUM_LOCK, "Num Lock");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_NUM_LOCK, "key.no_server_leak_on_stream.num_lock");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_PRINT_SCREEN, "Print Screen");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_PRINT_SCREEN, "key.no_server_leak_on_stream.print_screen");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_PAUSE, "Pause");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_PAUSE, "key.no_server_leak_on_stream.pause");
        
        // Numpad keys
        KEY_NAMES.put(GLFW.GLFW_KEY_KP_0, "Numpad 0");
        // Numpad codes are distinct from the top-row digit codes, so both rows appear as separate
        // choices.
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_KP_0, "key.keyboard.keypad.0");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_KP_1, "Numpad 1");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_KP_1, "key.keyboard.keypad.1");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_KP_2, "Numpad 2");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_KP_2, "key.keyboard.keypad.2");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_KP_3, "Numpad 3");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_KP_3, "key.keyboard.keypad.3");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_KP_4, "Numpad 4");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_KP_4, "key.keyboard.keypad.4");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_KP_5, "Numpad 5");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_KP_5, "key.keyboard.keypad.5");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_KP_6, "Numpad 6");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_KP_6, "key.keyboard.keypad.6");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_KP_7, "Numpad 7");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_KP_7, "key.keyboard.keypad.7");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_KP_8, "Numpad 8");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_KP_8, "key.keyboard.keypad.8");
        
        KEY_NAMES.put(GLFW.GLFW_KEY_KP_9, "Numpad 9");
        KEY_TRANSLATION_KEYS.put(GLFW.GLFW_KEY_KP_9, "key.keyboard.keypad.9");
    }
    
    /**
     * Returns the static map itself rather than a copy, unlike getAllAvailableKeys, so changes
     * made through it affect every later lookup.
     */
    public static final Map<Integer, String> getKeyTranslationKeys() {
        return KEY_TRANSLATION_KEYS;
    }
    
    /**
     * The first call runs load and caches the result; every later call returns that cached object,
     * so settings changed through the setters are seen by all holders of it.
     */
    public static ModConfig getInstance() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }
    
    private static ModConfig load() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                String json = Files.readString(CONFIG_PATH);
                // Gson builds the object through the no-argument constructor, so field
                // initializers run first and any setting absent from the JSON keeps its default; a
                // customStreamingSoftware array present in the file replaces the ten-slot default
                // with whatever length the file holds.
                ModConfig config = GSON.fromJson(json, ModConfig.class);
                // Gson yields null for an empty file, and this null check is what routes that case
                // to the default path below.
                if (config != null) {
                    return config;
                }
            }
        } catch (IOException | JsonParseException e) {
            No_server_leak_on_stream.LOGGER.error("Failed to load config: {}", e.getMessage());
            // Use the defaults but keep the unreadable file; it is replaced only when a setting is saved
            return new ModConfig();
        }
        
        // Create and save a default config if the file is missing or empty
        ModConfig config = new ModConfig();
        // A failed write is only logged inside save, so the defaults are still returned and used
        // for the session.
        config.save();
        return config;
    }
    
    public void save() {
        try {
            // Creates the config directory first so the write does not fail when it is missing;
            // existing directories are left as they are.
            Files.createDirectories(CONFIG_PATH.getParent());
            // Overwrites the whole file with the current instance fields; the static tables are
            // not written.
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            // Failures are logged and swallowed, so callers such as setDebugMode cannot tell that
            // a change was not persisted.
            No_server_leak_on_stream.LOGGER.error("Failed to save config: {}", e.getMessage());
        }
    }
    
    public String getBypassKeyName() {
        // Plain English lookup with no translation; the default left-control code yields "Left
        // Ctrl".
        return KEY_NAMES.getOrDefault(bypassKey, "Unknown Key");
    }
    
    public String getLocalizedBypassKeyName() {
        // Delegates to the static resolver so the configured key and any other key code share the
        // same fallback chain.
        return getLocalizedKeyName(bypassKey);
    }
    
    /**
     * Resolves a key code to display text in four steps: translated text, the English table name,
     * the GLFW layout name in upper case, and finally "Key " plus the number. For example,
     * GLFW_KEY_F1 first tries key.keyboard.f1 and returns "F1" from KEY_NAMES only if that
     * translation throws or comes back unchanged.
     */
    public static String getLocalizedKeyName(int keyCode) {
        // First try to get the translation key
        String translationKey = KEY_TRANSLATION_KEYS.get(keyCode);
        if (translationKey != null) {
            // Any exception from the translation call is swallowed here, so a failure only moves
            // the lookup on to the English name.
            try {
                // Use Minecraft's translation system to get the localized text
                String localized = class_2561.method_43471(translationKey).getString();
                // A result identical to the translation key is treated as untranslated, so the
                // method moves on to the English name.
                if (localized != null && !localized.equals(translationKey)) {
                    return localized;
                }
            } catch (Exception e) {
                // Fall back to English name if translation fails
            }
        }
        
        // Fall back to the original English name
        String englishName = KEY_NAMES.get(keyCode);
        if (englishName != null) {
            return englishName;
        }
        
        // Last resort: get the key name from GLFW
        String glfwName = GLFW.glfwGetKeyName(keyCode, 0);
        // Reached only for codes missing from both tables; GLFW returns a name only for printable
        // keys and null otherwise, and the name is upper-cased to match the table's style.
        if (glfwName != null) {
            return glfwName.toUpperCase();
        }
        
        // This final step never returns null: a code with no table entry and no GLFW name, such as
        // 999, becomes "Key 999".
        return "Key " + keyCode;
    }
    
    public static Map<Integer, String> getAllAvailableKeys() {
        // Returns a fresh copy, so callers may edit the map without touching KEY_NAMES.
        return new HashMap<>(KEY_NAMES);
    }
    
    public static int[] getAvailableKeyIds() {
        // Order follows HashMap iteration, not the order of the static block, so callers needing a
        // stable or sorted list must sort it themselves.
        return KEY_NAMES.keySet().stream().mapToInt(Integer::intValue).toArray();
    }
    
    /**
     * Gets the streaming software list for the current platform
     */
    public String[] getStreamingSoftware() {
        // The name is lower-cased so the substring tests below match regardless of how the
        // property is capitalised.
        String os = System.getProperty("os.name").toLowerCase();
        String[] platformSpecificSoftware;
        
        // Windows is tested before macOS; any other platform returns an empty array right away, so
        // custom entries are ignored there even when useCustomStreamingSoftware is true.
        if (os.contains("win")) {
            platformSpecificSoftware = WINDOWS_STREAMING_SOFTWARE;
        } else if (os.contains("mac")) {
            platformSpecificSoftware = MACOS_STREAMING_SOFTWARE;
        } else {
            // For Linux and other platforms, return empty array
            return new String[0];
        }
        
        // If custom streaming software is enabled, merge with platform-specific software
        if (useCustomStreamingSoftware) {
            // Platform names come first, then custom entries that are neither null nor blank;
            // entries are kept untrimmed, since trim is used only for the test. For example, on
            // Windows with custom slots {"foo.exe", null, "  "} the result holds the 18 built-in
            // names plus "foo.exe", 19 in all.
            return Stream.concat(
                Arrays.stream(platformSpecificSoftware),
                Arrays.stream(customStreamingSoftware)
                    .filter(software -> software != null && !software.trim().isEmpty())
            ).toArray(String[]::new);
        }
        
        // Without custom entries the shared static array is returned directly, not a clone as in
        // getDefaultStreamingSoftware.
        return platformSpecificSoftware;
    }
    
    /**
     * Gets the default streaming software list for the current platform
     * This always returns the original default list, regardless of custom settings
     */
    public String[] getDefaultStreamingSoftware() {
        // Same OS test as getStreamingSoftware, but custom entries are never merged and each call
        // gets its own clone of the built-in list.
        String os = System.getProperty("os.name").toLowerCase();
        if (os.contains("win")) {
            return WINDOWS_STREAMING_SOFTWARE.clone();
        } else if (os.contains("mac")) {
            return MACOS_STREAMING_SOFTWARE.clone();
        } else {
            return new String[0];
        }
    }
    
    /**
     * Set a custom streaming software entry
     */
    public void setCustomStreamingSoftware(int index, String software) {
        // An index outside the array is ignored silently, and the change is not saved; save must
        // be called to persist it.
        if (index >= 0 && index < customStreamingSoftware.length) {
            customStreamingSoftware[index] = software;
        }
    }
    
    /**
     * Get a custom streaming software entry
     */
    public String getCustomStreamingSoftware(int index) {
        if (index >= 0 && index < customStreamingSoftware.length) {
            // An empty string stands for both an unset slot and an out-of-range index, so callers
            // cannot tell the two apart.
            return customStreamingSoftware[index] != null ? customStreamingSoftware[index] : "";
        }
        return "";
    }
    
    /**
     * Get the maximum number of custom entries supported
     */
    public int getMaxCustomEntries() {
        // Reports the current array length, which is 10 for a new config but follows the length of
        // the array stored in a loaded file.
        return customStreamingSoftware.length;
    }
    
    public boolean isDebugMode() {
        return debugMode;
    }
    
    public void setDebugMode(boolean enabled) {
        this.debugMode = enabled;
        // Unlike setCustomStreamingSoftware, this setter persists at once by calling save.
        save();
    }
}
