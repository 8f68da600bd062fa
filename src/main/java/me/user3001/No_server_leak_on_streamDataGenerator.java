/*
 * Fabric data-generation entry point with an empty hook; running data generation produces nothing
 * for this mod.
 */
package me.user3001;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class No_server_leak_on_streamDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		// No data is generated
	}
}
