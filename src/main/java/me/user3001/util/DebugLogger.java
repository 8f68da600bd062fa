/*
 * Writes debug messages through the shared mod logger at info level with a "[NSIPLeak]" prefix,
 * only while the config's debug mode is on. The mode is read on every call, so toggling it takes
 * effect at once.
 */
package me.user3001.util;

import me.user3001.No_server_leak_on_stream;
import me.user3001.config.ModConfig;

public class DebugLogger {

    public static void debug(String message) {
        if(ModConfig.getInstance().isDebugMode()) {
            No_server_leak_on_stream.LOGGER.info("[NSIPLeak] " + message);
        }
    }

    public static void debug(String format, Object... args) {
        if(ModConfig.getInstance().isDebugMode()) {
            // String.format runs only inside the check, so disabled debug output does no
            // formatting work.
            No_server_leak_on_stream.LOGGER.info("[NSIPLeak] " + String.format(format, args));
        }
    }

    public static void debug(String message, Throwable throwable) {
        if(ModConfig.getInstance().isDebugMode()) {
            No_server_leak_on_stream.LOGGER.info("[NSIPLeak] " + message, throwable);
        }
    }

    /**
     * Check if debug mode is enabled
     */
    public static boolean isDebugEnabled() {
        return ModConfig.getInstance().isDebugMode();
    }

    /**
     * Log important state information with debug prefix
     */
    public static void debugState(String context, Object... keyValuePairs) {
        if(!ModConfig.getInstance().isDebugMode()) {
            return;
        }

        StringBuilder sb = new StringBuilder("[NSIPLeak] ");
        sb.append(context).append(" - ");

        // Entries alternate key then value: ("ctx", "a", 1, "b", 2) gives "[NSIPLeak] ctx - a=1,
        // b=2". Index i + 1 is read on every step, so the array needs an even length.
        for (int i = 0; i < keyValuePairs.length; i += 2) {
            if(i > 0) {
                sb.append(", ");
            }
            sb.append(keyValuePairs[i]).append("=").append(keyValuePairs[i + 1]);
        }

        No_server_leak_on_stream.LOGGER.info(sb.toString());
    }
}
