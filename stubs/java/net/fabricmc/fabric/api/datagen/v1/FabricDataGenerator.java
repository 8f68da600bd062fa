/*
 * Stand-in for Fabric API's FabricDataGenerator: the handle a data generation entrypoint receives.
 */
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
