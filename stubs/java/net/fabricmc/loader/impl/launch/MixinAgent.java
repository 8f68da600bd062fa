/*
 * Stand-in for Fabric Loader's mixin start: a Java agent that boots the real Mixin library with the
 * service in MixinServiceAgent, adds the mixin configs that the mods' fabric.mod.json name, and weaves
 * each class as the JVM loads it. A class that fails to weave fails to load, loudly.
 */
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final String[] LIBRARY_PREFIXES = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/"};

    public static void premain(String arguments, Instrumentation instrumentation) {
        MixinBootstrap.init();
        for (JsonObject mod : FabricLoaderImpl.getMods()) {
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinServiceAgent.enterDefaultPhase();
        IMixinTransformer transformer = MixinServiceAgent.createTransformer();
        ThreadLocal<Boolean> weaving = ThreadLocal.withInitial(() -> false);

        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || redefined != null || name == null || weaving.get() || isLibrary(name)) {
                    return null;
                }
                weaving.set(true);
                try {
                    String className = name.replace('/', '.');
                    byte[] woven = transformer.transformClassBytes(className, className, bytes);
                    return woven == bytes ? null : woven;
                } catch (Throwable t) {
                    System.err.println("Mixin could not weave " + name + "; the class will not load");
                    t.printStackTrace();
                    // The JVM ignores a transformer's exception and would load the class unwoven:
                    // an empty class file makes the load itself fail instead.
                    return new byte[0];
                } finally {
                    weaving.set(false);
                }
            }
        });
    }

    private static boolean isLibrary(String name) {
        for (String prefix : LIBRARY_PREFIXES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
