/*
 * Fabric entry point that logs startup, loads the mod configuration, then runs one streaming
 * check.
 */
package me.user3001;

import me.user3001.config.ModConfig;
import me.user3001.util.StreamingDetector;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class No_server_leak_on_stream implements ModInitializer {
	public static final String MOD_ID = "no_server_leak_on_stream";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing No Server Leak on Stream mod");
		
		// Called only for its side effect: the JSON config is loaded, or written with defaults,
		// before the streaming check runs.
		ModConfig.getInstance();
		StreamingDetector.checkStreamingStatus();
		
		LOGGER.info("No Server Leak on Stream mod initialized successfully");
	}
}
