/*
 * Stand-in for Fabric API's data generation entrypoint ("fabric-datagen"). The stand-in host never runs
 * data generation, as the game does not outside a data generation run.
 */
package net.fabricmc.fabric.api.datagen.v1;

@FunctionalInterface
public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);
}
